/*
 * Keeps one flag for the dot and paints the dot after the button's own drawing, so it lies on top
 * of the text and check mark; showRedDot redraws only when the flag really changes.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A tab (radio button) that can show a small red dot at its top right corner. */
public class RedDotRadioButton extends RadioButton
{
	private boolean redDot;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RedDotRadioButton(Context context)
	{
		this(context, null);
	}

	public RedDotRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(0xFFFF3B30);
	}

	public void showRedDot(boolean show)
	{
		if (redDot != show) {
			redDot = show;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (redDot) {
			// The radius is 4 dp in pixels: at density 2 it is 8 px, and the centre sits 8 px in
			// from the right and top padding edges.
			float r = 4 * getResources().getDisplayMetrics().density;
			canvas.drawCircle(getWidth() - getPaddingRight() - r, getPaddingTop() + r, r, paint);
		}
	}
}
