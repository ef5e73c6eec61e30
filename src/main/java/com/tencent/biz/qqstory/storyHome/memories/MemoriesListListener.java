package com.tencent.biz.qqstory.storyHome.memories;

import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListView$OnRefreshListener;

/** A pull on the memories list loads its first page again; nearing its end loads the next page. */
public class MemoriesListListener implements MyMemoriesListView$OnRefreshListener {
	final QQStoryMemoriesActivity activity;

	public MemoriesListListener(QQStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		QQStoryMemoriesActivity.getMemoryDataPuller(activity).refresh();
	}

	@Override
	public void onLoadMore() {
		QQStoryMemoriesActivity.getMemoryDataPuller(activity).load();
	}
}
