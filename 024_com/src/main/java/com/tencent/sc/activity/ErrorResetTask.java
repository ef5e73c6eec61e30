package com.tencent.sc.activity;

/** Run a second after the list showed the result of a failed reminders refresh: its pull-down header goes away. */
class ErrorResetTask implements Runnable {
	private final TabRemindActivity activity;

	ErrorResetTask(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
