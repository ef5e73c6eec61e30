package com.tencent.sc.activity;

/** Run a second after the list showed the result of a refreshed feed list: its pull-down header goes away. */
class TabQzoneRefreshDoneTask implements Runnable {
	private final TabQzoneActivity activity;

	TabQzoneRefreshDoneTask(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
