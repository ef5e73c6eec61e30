package com.tencent.biz.qqstory.playvideo.viewpager;

import android.support.v4.view.ViewPager;

/** The page shown names the tab: it is kept, highlighted and has the block under it. */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private final StoryPlayVideoDialog dialog;

	public TabPageChangeListener(StoryPlayVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		dialog.tabMode = position;
		dialog.highlightTab(position);
		new TabLayoutRunnable(dialog).run();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
