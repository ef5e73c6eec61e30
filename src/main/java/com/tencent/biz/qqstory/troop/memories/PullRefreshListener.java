package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.view.widget.QQStoryPullToRefreshListView;

/** Pulling the list down asks for the troop's first page again. */
public class PullRefreshListener implements QQStoryPullToRefreshListView.PullToRefreshListener {
	private final TroopStoryMemoriesActivity activity;

	public PullRefreshListener(TroopStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.troopStoryListHandler.requestTroopStoryList(activity.troopId, 0);
	}
}
