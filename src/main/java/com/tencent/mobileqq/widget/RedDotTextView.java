/*
 * Draws the label as usual and then, while the flag is set, a red 4dp-radius circle tucked into
 * the padded top right corner.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A tab label that can show a small red dot at its top right corner. */
public class RedDotTextView extends TextView
{
	private boolean redDot;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RedDotTextView(Context context)
	{
		this(context, null);
	}

	public RedDotTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RedDotTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint.setColor(0xFFFF3B30);
	}

	public void showRedDot(boolean show)
	{
		// Redraws only when the flag actually changes, so repeated calls with the same value cost
		// nothing.
		if (redDot != show) {
			redDot = show;
			invalidate();
		}
	}

	public boolean isRedDotShown()
	{
		return redDot;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (redDot) {
			float r = 4 * getResources().getDisplayMetrics().density;
			// The centre sits r in from the right and top padding edges, e.g. width 100, right and
			// top padding 10, density 2: r = 8, centre (82, 18).
			canvas.drawCircle(getWidth() - getPaddingRight() - r, getPaddingTop() + r, r, paint);
		}
	}
}
