package com.tencent.sc.activity;

import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.ScCacheMgr;

/** Reloads the recent conversations' last messages and redraws the QQ tab's list. */
class ContentLoadTask implements Runnable {
	private final TabQQActivity activity;

	ContentLoadTask(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScCacheMgr.initRecentMsgCache(AccountInfo.uin);
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
	}
}
