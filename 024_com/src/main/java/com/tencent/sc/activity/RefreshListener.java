package com.tencent.sc.activity;

import com.tencent.sc.widget.PullDownRefreshListView;

/** Pulling the reminders list down asks for the feeds again. */
class RefreshListener implements PullDownRefreshListView.OnRefreshListener {
	private final TabRemindActivity activity;

	RefreshListener(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestFeedData();
	}
}
