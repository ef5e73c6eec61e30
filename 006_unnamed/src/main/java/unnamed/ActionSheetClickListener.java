/*
 * Maps a tapped action sheet row to an action on the profile activity. The row index picks an id
 * from the activity's shared menuIds array, a switch on that id runs the matching action, and the
 * sheet is dismissed afterwards. Other listeners fill menuIds before calling showActionSheet, so
 * row positions and ids must stay in step with whoever filled the array.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener
  implements ActionSheet.OnButtonClickListener
{
  public ActionSheetClickListener(FriendProfileCardActivity activity, ActionSheet sheet)
  {
    this.activity = activity;
    this.sheet = sheet;
  }

  final FriendProfileCardActivity activity;
  final ActionSheet sheet;

  public void OnClick(View paramView, int paramInt)
  {
    // A missing menu, or an index past its end such as row 5 of a five-slot array, returns at once
    // and also skips the dismiss below, so the sheet stays open.
    if ((activity.menuIds == null) || (paramInt >= activity.menuIds.length)) {
      return;
    }
    switch (activity.menuIds[paramInt])
    {
    case 13: 
      activity.snapshot = ProfileActivity.enterSnapshot(activity, 5);
      break;
    case 14: 
      Intent localIntent = new Intent();
      int i = ProfileCardUtil.getRegionWidth(activity);
      // The crop target is a square with the region width on each side, followed by 640 by 640 as
      // the further size pair.
      PhotoUtils.startPhotoListEdit(localIntent, activity, FriendProfileCardActivity.class.getName(), i, i, 640, 640, ProfileCardUtil.getUploadAvatarTempPath());
      break;
    case 12: 
      ProfileCardUtil.viewAvatar(activity, activity.getAvatarFile(), activity.profileData.uin);
      break;
    // Id 11 does not act directly: it rewrites the shared menu to ids 13, 14 and 15 and shows the
    // sheet again, so the next choice lands in case 13 or 14 above. The -1 slots match no case in
    // this switch.
    case 11: 
      if (activity.menuIds == null) {
        activity.menuIds = new int[5];
      }
      activity.menuIds[0] = 13;
      activity.menuIds[1] = 14;
      activity.menuIds[2] = 15;
      activity.menuIds[3] = -1;
      activity.menuIds[4] = -1;
      activity.showActionSheet(activity.menuIds);
      break;
    case 10: 
      // The uin is copied only when canEdit is true; otherwise the sheet is just dismissed.
      if (activity.canEdit()) {
        activity.copyText(activity.profileData.uin);
      }
      break;
    case 9: 
      activity.sendSms(activity.selectedContact);
      break;
    case 8: 
      activity.startCall(activity.selectedContact);
      break;
    case 7: 
      activity.openChat(activity.selectedContact);
      break;
    case 6: 
      activity.setMenuVisible(true);
      break;
    case 5: 
      activity.setMenuVisible(false);
      break;
    case 4: 
      activity.addFriend();
      break;
    case 3: 
      // With no profile data, a null uin is passed to viewFriendAlbum.
      activity.viewFriendAlbum(activity.profileData != null ? activity.profileData.uin : null);
      break;
    case 0: 
      activity.editInfo();
      break;
    case 1: 
      activity.showMoreMenu();
      break;
    case 2: 
      activity.showAvatarOptions();
    }
    // Dismissal runs after every id that reaches the switch, including ids that match no case. Any
    // exception from dismiss is printed and swallowed, so it never leaves the click handler.
    try
    {
      sheet.dismiss();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
