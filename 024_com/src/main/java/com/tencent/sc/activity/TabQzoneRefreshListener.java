package com.tencent.sc.activity;

import com.tencent.sc.widget.PullDownRefreshListView;

/** Pulling the friends feed list down asks for its first page again. */
class TabQzoneRefreshListener implements PullDownRefreshListView.OnRefreshListener {
	private final TabQzoneActivity activity;

	TabQzoneRefreshListener(TabQzoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshFeeds();
	}
}
