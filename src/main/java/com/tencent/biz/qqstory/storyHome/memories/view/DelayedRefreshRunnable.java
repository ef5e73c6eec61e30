package com.tencent.biz.qqstory.storyHome.memories.view;

/** A moment after a refresh ends, MyMemoriesListView folds its pull header away. */
public class DelayedRefreshRunnable implements Runnable {
	final MyMemoriesListView listView;

	public DelayedRefreshRunnable(MyMemoriesListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.springBackOverScrollHeaderView();
	}
}
