package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.watcherlist.QQStoryWatcherListView$OnWatcherViewListener;

/**
 * The watcher page's news for the dialog: a new watcher count goes into the video and its tab
 * text; the expand button (shown after a failed load) loads the watchers again; flinging the page
 * down puts the dialog away.
 */
public class WatcherViewListenerImpl implements QQStoryWatcherListView$OnWatcherViewListener {
	private final StoryPlayVideoDialog dialog;
	private final StoryVideoItem item;

	public WatcherViewListenerImpl(StoryPlayVideoDialog dialog, StoryVideoItem item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onReadCountChanged(int count) {
		item.mViewCount = count;
		dialog.updateTabText(item);
	}

	@Override
	public void onExpand() {
		dialog.loadWatcherList(dialog.appInterface, item);
	}

	@Override
	public void onCollapse() {
		dialog.dismiss();
	}
}
