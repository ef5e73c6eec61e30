/*
 * Routes taps on profile-card items to the owning FriendProfileCardActivity. It picks the action
 * from the integer type in each view's CardItemTag. Most types call one activity method. A few
 * first check the card's entry type or whether it is the user's own card, and types 4 and 10 also
 * pass the tag's value along. Avatar taps (type 1) are throttled through lastClickTime, the only
 * state kept between calls.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.util.AvatarUtil;

public class CardActionClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000L;
    final FriendProfileCardActivity activity;
    /**
     * Time of the last accepted avatar tap, in milliseconds; starting at zero lets the first tap
     * through.
     */
    private long lastClickTime;

    public CardActionClickListener(FriendProfileCardActivity friendProfileCardActivity) {
        activity = friendProfileCardActivity;
        lastClickTime = 0L;
    }

    public void onClick(View view) {
        // Null views and views without a CardItemTag are ignored. Type 4 needs a
        // ProfileActivity.CardContactInfo value and type 10 a Card value, or the cast below
        // throws.
        if ((view != null) && ((view.getTag() instanceof CardItemTag))) {
            CardItemTag tag = (CardItemTag) view.getTag();
            // Types 3, 11, 12 and any unlisted type fall into the empty default and do nothing.
            switch (tag.type) {
                case 3:
                case 11:
                case 12:
                default:
                    break;
                case 5:
                    activity.openItemType5();
                    break;
                case 6:
                    activity.openItemType6();
                    break;
                case 7:
                    activity.openItemType7();
                    break;
                case 8:
                    activity.openEditor(false, null);
                    break;
                case 9:
                    // Only entry type 21 opens the detail screen; its result returns to the
                    // activity under request code 1007.
                    if (activity.profileInfo.entryType == 21) {
                        Intent intent = new Intent(activity.getActivity(), DetailProfileActivity.class);
                        activity.startActivityForResult(intent, 1007);
                    }
                    break;
                case 4:
                    // The tapped contact is stored on the activity before the sheet is shown;
                    // editable cards get sheet 10, others sheet 11.
                    activity.selectedContact = (ProfileActivity.CardContactInfo) tag.value;
                    if (FriendProfileCardActivity.isCardEditable(activity))
                        activity.showActionSheet(10);
                    else
                        activity.showActionSheet(11);
                    break;
                case 10:
                    activity.showCardDetail((Card) tag.value);
                    break;
                case 13:
                    activity.openItemType13();
                    break;
                case 2:
                    activity.editRemark();
                    break;
                case 1:
                    long now = System.currentTimeMillis();
                    // ignore repeated taps on the avatar within the interval
                    if (Math.abs(now - lastClickTime) >= MIN_CLICK_INTERVAL) {
                        lastClickTime = now;
                        // Entry type 21 shows a toast during an avatar upload and sheet 13
                        // otherwise; entry type 29 does nothing; other types open the avatar
                        // viewer.
                        if (activity.profileInfo.entryType == 21) {
                            if (AvatarUtil.isUploadingAvatar())
                                activity.showToast(2131494377, 1);
                            else
                                activity.showActionSheet(13);
                        } else if (activity.profileInfo.entryType != 29)
                            if (!FriendProfileCardActivity.isSelfCard(activity)) {
                                // On another user's card, a null result from getAvatarUin skips
                                // the viewer; the own card uses profileInfo.uin directly.
                                String showUin = activity.getAvatarUin();
                                if (showUin != null)
                                    AvatarUtil.viewAvatar(activity, FriendProfileCardActivity.getAvatarApp(activity), showUin);
                            } else {
                                AvatarUtil.viewAvatar(activity, FriendProfileCardActivity.getAvatarApp(activity), activity.profileInfo.uin);
                            }
                    }
                    break;
                case 17:
                    // The photo wall opens only on the user's own card, with request code 1008.
                    if ((FriendProfileCardActivity.isSelfCard(activity))) {
                        Intent intent = new Intent(activity.getActivity(), PhotoWallActivity.class);
                        intent.putExtra("uin", activity.profileInfo.uin);
                        intent.putExtra("faceID", activity.profileInfo.faceId);
                        activity.startActivityForResult(intent, 1008);
                        ProfileActivity.doStaticForPhotoWall(FriendProfileCardActivity.getCardAccount(activity), activity.profileInfo.uin, activity.profileInfo.entryType);
                    }
                    break;
                case 14:
                    FriendProfileCardActivity.refreshCard(activity);
                    break;
                case 15:
                    activity.openItemType15();
                    break;
                case 16:
                    activity.openItemType16();
                    break;
                case 18:
                    activity.openItemType18();
                    break;
            }
        }
    }
}
