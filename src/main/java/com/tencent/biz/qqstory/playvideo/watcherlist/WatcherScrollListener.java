package com.tencent.biz.qqstory.playvideo.watcherlist;

import com.tencent.widget.AbsListView;

/** Keeps the first row the watcher list shows. */
public class WatcherScrollListener implements AbsListView.OnScrollListener {
	private final QQStoryWatcherListView view;

	public WatcherScrollListener(QQStoryWatcherListView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int state) {
	}

	@Override
	public void onScroll(AbsListView list, int first, int visible, int total) {
		view.scrollPosition = first;
	}
}
