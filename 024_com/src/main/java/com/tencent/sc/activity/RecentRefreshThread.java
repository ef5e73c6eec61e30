package com.tencent.sc.activity;

import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.ScCacheMgr;

/** Loads the last message of each recent conversation once the QQ tab opens, then redraws the list. */
class RecentRefreshThread extends Thread {
	private final TabQQActivity activity;

	RecentRefreshThread(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScCacheMgr.initRecentMsgCache(AccountInfo.uin);
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
	}
}
