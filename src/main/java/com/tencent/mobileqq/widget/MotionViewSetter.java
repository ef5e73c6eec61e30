package com.tencent.mobileqq.widget;

import android.view.View;

/**
 * Told by a list adapter of each row view it binds, with the row's position, so that the owner
 * can mark the view that a running motion (a swipe or an item animation) acts on.
 */
public interface MotionViewSetter
{
	void setMotionView(View view, int position);
}
