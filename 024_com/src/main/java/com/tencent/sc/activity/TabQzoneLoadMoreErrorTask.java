package com.tencent.sc.activity;

/** Run a second after the list showed the result of a failed page of feeds: its pull-down header goes away. */
class TabQzoneLoadMoreErrorTask implements Runnable {
	private final TabQzoneActivity activity;

	TabQzoneLoadMoreErrorTask(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.hideHeader();
	}
}
