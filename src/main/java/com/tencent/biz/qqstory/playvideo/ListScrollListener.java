package com.tencent.biz.qqstory.playvideo;

import com.tencent.widget.AbsListView;

/** Keeps the first row the watchers dialog's list shows. */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private final StoryPlayVideoPrivacyListDialog dialog;

	public ListScrollListener(StoryPlayVideoPrivacyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int state) {
	}

	@Override
	public void onScroll(AbsListView list, int first, int visible, int total) {
		dialog.scrollPosition = first;
	}
}
