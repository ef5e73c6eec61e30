package unnamed;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;
import com.tencent.mobileqq.troop.data.TroopImageManager;

/**
 * When the open troop's info asked for on opening has come, shows it on the profile from the
 * FriendManager, where it is kept, and lets the user open the troop's chat.
 */
public class OpenTroopBizObserver extends BizTroopObserver {
	final OpenTroopInfoActivity activity;

	public OpenTroopBizObserver(OpenTroopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onGetOpenTroopInfo(boolean isSuccess, String troopUin) {
		if (!isSuccess || activity.isFinishing() || (troopUin != null && !troopUin.equals(activity.troopUin))) {
			return;
		}
		OpenTroopInfo info = activity.friendManager == null ? null : activity.friendManager.getOpenTroopInfo(activity.troopUin);
		if (info == null) {
			return;
		}
		activity.troopInfo = info;
		if (activity.imageManager == null) {
			activity.imageManager = new TroopImageManager(activity.troopUin);
			activity.chatImageUrls = activity.imageManager.getImageUrls();
		}
		activity.fillTroopInfo();
		activity.fillActivityInfo();
		activity.chatButton.setEnabled(true);
	}
}
