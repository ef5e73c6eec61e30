package com.tencent.mobileqq.widget;

import android.widget.AbsListView;

/**
 * Scrolls a list to a row: smoothly when it is near, jumping close first when it is far.
 */
public class ScrollerRunnable implements Runnable
{
	private static final int NEAR_ROWS = 10;
	private final AbsListView list;
	private int target = -1;

	public ScrollerRunnable(AbsListView list)
	{
		this.list = list;
	}

	public void scrollTo(int position)
	{
		stop();
		target = position;
		list.post(this);
	}

	@Override
	public void run()
	{
		if (target < 0) {
			return;
		}
		int first = list.getFirstVisiblePosition();
		if (Math.abs(target - first) > NEAR_ROWS) {
			list.setSelection(target > first ? target - NEAR_ROWS : target + NEAR_ROWS);
		}
		list.smoothScrollToPosition(target);
		target = -1;
	}

	/** Stops a scroll under way. */
	public void stop()
	{
		list.removeCallbacks(this);
		target = -1;
		list.smoothScrollBy(0, 0);
	}
}
