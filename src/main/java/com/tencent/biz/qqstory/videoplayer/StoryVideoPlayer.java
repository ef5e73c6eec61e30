package com.tencent.biz.qqstory.videoplayer;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;

/**
 * The story player's view: one page a video, swiped sideways; the page shown plays and the play
 * mode (playMode) decides what each page shows and does.
 */
public class StoryVideoPlayer extends FrameLayout implements ViewPager.OnPageChangeListener {
	public final Activity activity;
	public final ViewPager viewPager;
	public final VideoPlayerPagerAdapter adapter;
	public VideoPlayModeBase playMode;
	/** How many videos the player holds, one dot each, over the top of the pages. */
	public final PageIndicator indicator;

	public static class PageIndicator extends TextView {
		public PageIndicator(Activity activity) {
			super(activity);
			setTextColor(0xFFFFFFFF);
		}

		public void setCount(int count) {
			StringBuilder dots = new StringBuilder();
			for (int i = 0; count > 1 && i < count; i++)
				dots.append('\u2022');
			setText(dots);
		}
	}

	public StoryVideoPlayer(Activity activity) {
		super(activity);
		this.activity = activity;
		adapter = new VideoPlayerPagerAdapter(activity);
		viewPager = new ViewPager(activity);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.setOnPageChangeListener(this);
		indicator = new PageIndicator(activity);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	/** Shows the play mode's videos from the one at index. */
	public void start(int index) {
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index, false);
		// the first page shown fires no page change
		post(new Runnable() {
			@Override
			public void run() {
				playMode.onItemSelected(viewPager.getCurrentItem());
			}
		});
	}

	@Override
	public void onPageSelected(int position) {
		playMode.onItemSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** Stops every page's video. */
	public void stopPlayer() {
		for (int i = 0; i < adapter.holders.size(); i++)
			adapter.holders.valueAt(i).videoPlayer.stop();
	}

	/** The page at index leaves the player; the player shows one page at a time, so it closes. */
	public void removePage(int index) {
		stopPlayer();
		activity.finish();
	}
}
