package com.tencent.mobileqq.activity.fling;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's fling handler (BaseActivity.mFlingHandler): it puts the screen's content inside a
 * gesture layout (setTopLayout), which may take the touches of the screen's fling gesture.
 */
public class FlingGestureHandler
{
	protected final Activity activity;
	protected TopGestureLayout topLayout;

	public FlingGestureHandler(Activity activity)
	{
		this.activity = activity;
	}

	/** Puts the content the screen has set inside layout, in place of the former gesture layout. */
	public void setTopLayout(TopGestureLayout layout)
	{
		ViewGroup content = (ViewGroup) this.activity.findViewById(android.R.id.content);
		if (content == null || layout == null) {
			return;
		}
		ViewGroup from = this.topLayout != null ? this.topLayout : content;
		View[] children = new View[from.getChildCount()];
		for (int i = 0; i < children.length; i++) {
			children[i] = from.getChildAt(i);
		}
		from.removeAllViews();
		if (this.topLayout != null) {
			content.removeView(this.topLayout);
		}
		for (View child : children) {
			layout.addView(child);
		}
		content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.topLayout = layout;
	}
}
