package com.tencent.sc.activity;

import com.tencent.sc.app.ScCacheMgr;

/** Reloads the recent conversations' last messages and has the message box redraw. */
class RefreshMessageTask implements Runnable {
	private final MessageBoxActivity activity;

	RefreshMessageTask(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ScCacheMgr.updateRecentUserAndMsgCache();
		activity.handler.sendEmptyMessage(MessageBoxActivity.MSG_REFRESH_LIST_REQ);
	}
}
