package com.tencent.sc.activity;

import com.tencent.qqservice.sub.friendlist.FriendListManager;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.ScCacheMgr;

/**
 * The QQ tab's refresh: asks for the friend list (whose answer redraws the list through the tab's
 * friend list listener), reloads the recent conversations and redraws the list, which ends the
 * refresh spin.
 */
class ListRefreshThread extends Thread {
	private final TabQQActivity activity;

	ListRefreshThread(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FriendListManager.instance().requestFriendList(AccountInfo.uin, activity.friendListListener);
		ScCacheMgr.initRecentMsgCache(AccountInfo.uin);
		if (!isInterrupted()) {
			activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
		}
	}
}
