package com.tencent.sc.activity;

/** Run a second after the list showed the result of a failed page of reminders: its pull-down header goes away. */
class ErrorRetryTask implements Runnable {
	private final TabRemindActivity activity;

	ErrorRetryTask(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
