/*
 * Reacts to successful friend and group updates from the observer. Group nickname, list and head
 * updates refresh the group list, and friend info or friend list updates recheck the account.
 * Failed updates do nothing.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class FriendListCallback extends FriendListObserver {

	final ShareActivity activity;
	
	public FriendListCallback(ShareActivity activity) {
		this.activity = activity;
	}
	
	protected void onUpdateTroopNickname(boolean isSuccess) {
		if (isSuccess) {
			activity.refreshTroopList();
		}

	}
	
	protected void onUpdateTroopList(boolean isSuccess) {
		if (isSuccess) {
			activity.refreshTroopList();
		}
	}
	
	protected void onUpdateFriendInfo(String troopOpenId, boolean isSuccess) {
		if (isSuccess) {
			activity.checkAccountMismatch();
		}
	}

	protected void onUpdateFriendList(boolean isSuccess, boolean isAllFriend) {
		if (isSuccess) {
			activity.checkAccountMismatch();
		}
	}
	
	protected void onUpdateTroopHead(boolean isSuccess, String troopUin) {
		if (isSuccess) {
			activity.refreshTroopList();
		}
	}
}
