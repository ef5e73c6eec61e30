/*
 * getSize widens the line's font metrics so that the drawable, centred on the text's mid-height,
 * fits within the line. It reports its width as the left padding plus the drawable plus the right
 * padding. draw translates to the same centre, so the layout and the drawing agree.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in text, centred on the line's text rather than sitting on its baseline, with optional
 * space to its left and right.
 */
public class VerticalCenterImageSpan extends ImageSpan
{
	private int paddingLeft;
	private int paddingRight;

	public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment)
	{
		super(drawable, verticalAlignment);
	}

	public void setPadding(int left, int right)
	{
		this.paddingLeft = left;
		this.paddingRight = right;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Rect bounds = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			// Ascent is negative and descent positive, both measured from the baseline, so this is
			// the text's middle, e.g. ascent -30 and descent 10 give -10.
			int textCenter = (pfm.descent + pfm.ascent) / 2;
			int half = bounds.height() / 2;
			// Grows the line only when the image is taller than the text, e.g. a height of 60
			// (half 30) gives ascent min(-30, -40) = -40 and descent max(10, 20) = 20.
			fm.ascent = Math.min(pfm.ascent, textCenter - half);
			fm.descent = Math.max(pfm.descent, textCenter + half);
			fm.top = Math.min(pfm.top, fm.ascent);
			fm.bottom = Math.max(pfm.bottom, fm.descent);
		}
		// Uses bounds.right as the width, which matches the drawable only when its bounds start at
		// 0.
		return paddingLeft + bounds.right + paddingRight;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	{
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// y is the baseline, so the top is the baseline plus the text centre minus half the
		// height, e.g. y 100 gives 100 - 10 - 30 = 60.
		int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x + paddingLeft, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
