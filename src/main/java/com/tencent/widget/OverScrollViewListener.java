package com.tencent.widget;

import android.view.View;

/**
 * Callbacks of an XListView's over-scroll header (or footer) as a pull shows it in part, shows it
 * whole, and is let go. position is OVERSCROLL_POSITION_TOP or OVERSCROLL_POSITION_BOTTOM.
 */
public interface OverScrollViewListener
{
	int OVERSCROLL_POSITION_TOP = 0;
	int OVERSCROLL_POSITION_BOTTOM = 1;

	/** The pulled view is now wholly visible. */
	void onViewCompleteVisable(int position, View view, ListView list);

	/** Let go while wholly visible; true keeps the view shown (e.g. while refreshing). */
	boolean onViewCompleteVisableAndReleased(int position, View view, ListView list);

	/** The pulled view is visible only in part. */
	void onNotCompleteVisable(int position, View view, ListView list);

	/** Let go while visible only in part; the view springs back. */
	void onViewNotCompleteVisableAndReleased(int position, View view, ListView list);
}
