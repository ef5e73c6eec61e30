package com.tencent.sc.activity;

/** Run a second after the list showed the result of a refreshed reminders list: its pull-down header goes away. */
class SuccessResetTask implements Runnable {
	private final TabRemindActivity activity;

	SuccessResetTask(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
