/*
 * Animates a view's layout size from the size it has at the first frame to that size plus the two
 * deltas, by rewriting its layout params on every frame and asking for a new layout.
 */
package com.renbevan.translate.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Grows (or shrinks) a bubble by the given width and height over the duration (ms). */
public class BubbleResizeAnimation extends Animation
{
	private final View view;
	private final int widthDelta;
	private final int heightDelta;
	/**
	 * The value -1 means the start size is not read yet; it is read on the first frame, not in the
	 * constructor, so it is the size the view has when the animation starts.
	 */
	private int startWidth = -1;
	private int startHeight = -1;

	public BubbleResizeAnimation(View view, int duration, int widthDelta, int heightDelta)
	{
		this.view = view;
		this.widthDelta = widthDelta;
		this.heightDelta = heightDelta;
		setDuration(duration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (startWidth < 0) {
			startWidth = view.getWidth();
			startHeight = view.getHeight();
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			return;
		}
		// For a start width of 100, a widthDelta of 50 and an interpolatedTime of 0.5, the width
		// is 100 + 25 = 125; the cast truncates any fraction.
		params.width = startWidth + (int) (widthDelta * interpolatedTime);
		params.height = startHeight + (int) (heightDelta * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds()
	{
		return true;
	}
}
