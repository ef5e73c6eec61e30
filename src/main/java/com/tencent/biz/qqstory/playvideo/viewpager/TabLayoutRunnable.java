package com.tencent.biz.qqstory.playvideo.viewpager;

/** Once the tabs are laid out, puts the block under the tab shown. */
public class TabLayoutRunnable implements Runnable {
	private final StoryPlayVideoDialog dialog;

	public TabLayoutRunnable(StoryPlayVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		int tab = dialog.isOnlyCommentLikeTab ? 0 : dialog.tabMode;
		dialog.mViewPagerTapBlockView.setBlock(dialog.getTabX(tab), (tab == 0 ? dialog.mWatcherTabText : dialog.mCommentTabText).getWidth());
	}
}
