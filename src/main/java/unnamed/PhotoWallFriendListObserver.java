package unnamed;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Redraws the photo wall's avatar when the avatar of the wall's uin has changed. For the account's
 * own wall that also ends the pending avatar upload, so another avatar may be chosen.
 */
public class PhotoWallFriendListObserver extends FriendListObserver {
	final PhotoWallActivity activity;

	public PhotoWallFriendListObserver(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onUpdateCustomHead(boolean isSuccess, String uin) {
		if (!isSuccess || activity.uin == null || !activity.uin.equals(uin) || activity.avatarView == null) {
			return;
		}
		activity.avatarView.setImageDrawable(activity.app.getFaceDrawable(activity.faceId, activity.uin, false, true));
		if (activity.isSelf) {
			activity.hasTempAvatar = false;
		}
	}
}
