package com.tencent.sc.activity;

/** Run a second after the list showed the result of a failed feed refresh: its pull-down header goes away. */
class TabQzoneRefreshErrorTask implements Runnable {
	private final TabQzoneActivity activity;

	TabQzoneRefreshErrorTask(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
