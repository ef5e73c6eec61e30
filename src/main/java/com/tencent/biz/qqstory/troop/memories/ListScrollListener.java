package com.tencent.biz.qqstory.troop.memories;

import android.widget.AbsListView;

/**
 * Keeps the list's own scroll handling, and asks for the next page once the last row shows,
 * while loading is allowed (loadEnabled) and the last page has not come.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private final TroopStoryMemoriesActivity activity;

	public ListScrollListener(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (activity.loadEnabled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.loadEnabled = false;
			activity.troopStoryListHandler.requestTroopStoryList(activity.troopId, 1);
		}
	}
}
