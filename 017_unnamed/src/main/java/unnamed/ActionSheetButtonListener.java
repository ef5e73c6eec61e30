/*
 * Sends a button press on a profile-card action sheet to the matching operation on the owning
 * FriendProfileCardActivity. The choice depends on both the pressed index and the sheet type fixed
 * at construction. The same index means different things per sheet type: index 0 edits the remark
 * on types 1 to 4 and 9, but on type 13 it opens sheet type 14 instead. Every press, including
 * combinations with no action, ends by dismissing the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.widget.ActionSheet;

public class ActionSheetButtonListener implements ActionSheet.OnButtonClickListener {
    final FriendProfileCardActivity activity;
    /**
     * Sheet type the activity gave when it built the sheet; it selects which branch of each index
     * switch applies.
     */
    final int actionType;
    final ActionSheet sheet;

    public ActionSheetButtonListener(FriendProfileCardActivity friendProfileCardActivity, int type, ActionSheet actionSheet) {
        this.activity = friendProfileCardActivity;
        this.actionType = type;
        this.sheet = actionSheet;
    }

    /**
     * Indexes above 3 and unlisted type and index pairs run no action but still reach the dismiss
     * at the end.
     */
    public void OnClick(View view, int buttonIndex) {
        switch (buttonIndex) {
            default:
                break;
            case 0:
                switch (actionType) {
                    default:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 9:
                        activity.editRemark();
                        break;
                    case 6:
                    case 8:
                        activity.toggleShield(true);
                        break;
                    // Sheet 13 chains to a second sheet of type 14, whose buttons 0 and 1 are
                    // handled by the case 14 branches here.
                    case 13:
                        activity.showActionSheet(14);
                        break;
                    case 14:
                        // The returned URI replaces any earlier value in activity.snapshotUri.
                        activity.snapshotUri = ProfileActivity.enterSnapshot(activity, 5);
                        break;
                    case 12:
                        if (activity.canCopyUin())
                            activity.copyText(activity.profileInfo.uin);
                        break;
                    case 10:
                    case 11:
                        // selectedContact must already be set, as CardActionClickListener does for
                        // item type 4 before it opens sheet 10 or 11.
                        activity.callContact(activity.selectedContact);
                        break;
                    case 5:
                    case 7:
                        // Index 0 clears the shield on types 5 and 7, while types 6 and 8 set it,
                        // so each pair of types offers the opposite toggle.
                        activity.toggleShield(false);
                }
                break;
            case 1:
                // Types 7, 8, 9 and 12, and any unlisted type, have no action on the second
                // button.
                switch (actionType) {
                    case 7:
                    case 8:
                    case 9:
                    case 12:
                    default:
                        break;
                    case 1:
                        activity.changeGroup();
                        break;
                    case 2:
                        activity.toggleShield(false);
                        break;
                    case 3:
                        activity.toggleShield(true);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        activity.deleteFriend();
                        break;
                    case 10:
                    case 11:
                        activity.sendSmsToContact(activity.selectedContact);
                        break;
                    case 13:
                        ProfileCardUtil.viewAvatar(activity, FriendProfileCardActivity.getAvatarApp(activity), activity.profileInfo.uin);
                        break;
                    case 14:
                        ProfileActivity.enterPhotoList(activity, 4, FriendProfileCardActivity.getCardHolder(activity).getAccount());
                        break;
                }
                break;
            // Only sheets 1 and 10 act on a third button; sheet 11, which CardActionClickListener
            // opens for non-editable cards, offers no copy.
            case 2:
                if (actionType == 1)
                    activity.clearChatHistory();
                else if (actionType == 10)
                    activity.copyContact(activity.selectedContact);
                break;
            case 3:
                if (actionType == 1) {
                    // With no profileInfo, reportAccount receives null as the uin.
                    String uin = activity.profileInfo != null ? activity.profileInfo.uin : null;
                    activity.reportAccount(uin);
                }
        }
        // An exception thrown while dismissing is only printed, so the click still returns
        // normally.
        try {
            sheet.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
