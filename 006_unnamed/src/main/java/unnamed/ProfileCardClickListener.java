/*
 * Routes clicks on profile card views by the itemType of their ItemTag, either to an activity
 * method or to a new activity started for a result. Several types fill the activity's shared
 * menuIds array and open an action sheet from it. Five slots are always written, and -1 marks the
 * unused ones. Avatar clicks are throttled using lastClickTime.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.util.ProfileCardUtil;

public class ProfileCardClickListener
  implements View.OnClickListener
{
  public ProfileCardClickListener(FriendProfileCardActivity activity)
  {
    this.activity = activity;
    lastClickTime = 0L;
  }

  /**
   * Minimum gap between accepted avatar clicks.
   */
  private static final long CLICK_INTERVAL_MS = 1000L;
  final FriendProfileCardActivity activity;
  /**
   * Holds the time of the last accepted avatar click only; rejected clicks do not move it.
   */
  private long lastClickTime;

  public void onClick(View view)
  {
    if ((view != null) && ((view.getTag() instanceof ItemTag)))
    {
      ItemTag itemTag = (ItemTag)view.getTag();
      switch (itemTag.itemType)
      {
      case 1: //用户头像
        long currentTime = System.currentTimeMillis();
        // Math.abs also lets a click through if the clock jumped back by a second or more.
        // Example: lastClickTime 5000 and now 5600 give a gap of 600, so the click is ignored; now
        // 6000 gives 1000, so it is accepted.
        if (Math.abs(currentTime - lastClickTime) >= CLICK_INTERVAL_MS)
        {
          lastClickTime = currentTime;
          if (activity.profileData.mode == 21)
          {
            // In mode 21, while an avatar upload is in progress, a tip is shown instead of the
            // action sheet.
            if (ProfileCardUtil.isUploadingAvatar()) //编辑头像上传
            {
              activity.showTip(R.string.qz_picture_viewer_share_hint, 1);
            }
            else
            {
              // The array is created lazily and then reused by the contact case too, so every slot
              // is rewritten each time to keep stale ids out.
              if (activity.menuIds == null) {
                activity.menuIds = new int[5];
              }
              activity.menuIds[0] = 11;
              activity.menuIds[1] = 12;
              activity.menuIds[2] = 15;
              activity.menuIds[3] = -1;
              activity.menuIds[4] = -1;
              activity.showActionSheet(activity.menuIds);
            }
          }
          else if (activity.profileData.mode != 29)
          {
            if (!activity.isSelfProfile())
            {
              // For other profiles the avatar is keyed by mobile number and is skipped when there
              // is none; your own profile uses the uin.
              String mobileNo = activity.getMobileNo();
              if (mobileNo != null) {
                ProfileCardUtil.viewAvatar(activity, activity.getAvatarFile(), mobileNo);
              }
            }
            else
            {
              ProfileCardUtil.viewAvatar(activity, activity.getAvatarFile(), activity.profileData.uin);
            }
          }
        }
        break;
      case 2:
        activity.editInfo();
        break;
      case 4:
        // The chosen contact is stored on the activity before the sheet opens. The cast assumes
        // this type's tag data is a CardContactInfo.
        activity.selectedContact = ((ProfileActivity.CardContactInfo)itemTag.data);
        if (activity.menuIds == null) {
          activity.menuIds = new int[5];
        }
        activity.menuIds[0] = 7;
        activity.menuIds[1] = 8;
        // While editing, the sheet gets four entries, with 9 inserted before 15; otherwise it gets
        // three, with 15 followed by -1.
        if (activity.isEditing())
        {
          activity.menuIds[2] = 9;
          activity.menuIds[3] = 15;
        }
        else
        {
          activity.menuIds[2] = 15;
          activity.menuIds[3] = -1;
        }
        activity.menuIds[4] = -1;
        activity.showActionSheet(activity.menuIds);
        break;
      case 5:
        activity.resetState();
        break;
      case 6:
        activity.onSettingsClick();
        break;
      case 7:
        activity.onDeleteClick();
        break;
      case 8:
        activity.onReportClick();
        break;
      case 9:
        // Only mode 21 opens the detail editor, using request code 1007.
        if (activity.profileData.mode == 21)
        {
          Intent intent = new Intent(activity.getActivity(), DetailProfileActivity.class);
          activity.startActivityForResult(intent, 1007);
        }
        break;
      case 10:
        // Any tag data that is not a Card is passed as null.
        activity.onCardSelected((itemTag.data instanceof Card)?(Card)itemTag.data:(Card) null);
        break;
      case 13:
        activity.onShareClick();
        break;
      case 14:
        activity.onProfileItemClick();
        break;
      case 16:
        activity.onBlockClick();
        break;
      case 17:
        // The photo wall opens only for your own profile, with request code 1008, and a statistics
        // call follows the launch.
        if (activity.isSelfProfile())
        {
          Intent intent = new Intent(activity.getActivity(), PhotoWallActivity.class);
          intent.putExtra("uin", activity.profileData.uin);
          intent.putExtra("faceID", activity.profileData.faceId);
          activity.startActivityForResult(intent, 1008);

          ProfileActivity.doStaticForPhotoWall(activity.getAppRuntime(), activity.profileData.uin, activity.profileData.mode);
        }
        break;
      case 18:
        activity.onUnblockClick();
        break;
      case 19:
        // The data is expected to be an Object array holding a Boolean at index 0 and a String at
        // index 1; other element types fail the casts.
        if ((itemTag.data instanceof Object[]))
        {
          Object[] specValues = (Object[])itemTag.data;
          activity.onSpecialFlag(((Boolean)specValues[0]).booleanValue(), (String)specValues[1]);
        }
        break;
      default:
        break;
      }
    }
  }
}
