package com.tencent.sc.activity;

/** Has the QQ tab sync the account's unread count and reload its list (message 14). */
class UnreadRefreshTask implements Runnable {
	private final TabQQActivity activity;

	UnreadRefreshTask(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_ONRESUME);
	}
}
