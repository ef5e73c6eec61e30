package com.tencent.sc.activity;

import android.widget.AbsListView;

/**
 * While the reminders list scrolls the rows start no image loads; when it stops, the rows are
 * bound again so that the visible ones load theirs.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	private final TabRemindActivity activity;

	ListScrollListener(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.isScrolling = scrollState != SCROLL_STATE_IDLE;
		if (!activity.isScrolling && activity.feedAdapter != null) {
			activity.feedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
