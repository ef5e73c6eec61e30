package com.tencent.mobileqq.olympic.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws a number in place of the text it covers, in its own colour and size, optionally on a
 * framed background; the number can be counted up to its target one step at a time.
 */
public class AutoIncNumberSpan extends ReplacementSpan
{
	final int textColor;
	final int bgColor;
	final int textSize;
	final int padLeft;
	final int padRight;
	/** The number drawn now (when the text is one). */
	long current;
	final boolean numeric;
	final String text;
	boolean withBg;
	int strokeWidth;
	int strokeColor;
	int radius;
	int padVertical;

	public AutoIncNumberSpan(int textColor, int bgColor, int textSize, String number, int padLeft, int padRight)
	{
		this.textColor = textColor;
		this.bgColor = bgColor;
		this.textSize = textSize;
		this.text = number;
		this.padLeft = padLeft;
		this.padRight = padRight;
		long n = 0;
		boolean numeric = true;
		try {
			n = Long.parseLong(number);
		} catch (NumberFormatException e) {
			numeric = false;
		}
		this.numeric = numeric;
		this.current = n;
	}

	/** Frames the number: a stroke of this width and colour, with rounded corners and vertical padding. */
	public void setBackgroundStyle(int strokeWidth, int strokeColor, int radius, int padVertical)
	{
		this.withBg = true;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.radius = radius;
		this.padVertical = padVertical;
	}

	/** Counts the number one up towards target; false once it is there. */
	public boolean stepTo(long target)
	{
		if (!numeric || current >= target) {
			return false;
		}
		current++;
		return true;
	}

	String shown()
	{
		return numeric ? String.valueOf(current) : text;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Paint p = new Paint(paint);
		p.setTextSize(textSize);
		if (fm != null) {
			Paint.FontMetricsInt m = p.getFontMetricsInt();
			fm.ascent = m.ascent - padVertical;
			fm.top = m.top - padVertical;
			fm.descent = m.descent + padVertical;
			fm.bottom = m.bottom + padVertical;
		}
		return (int) p.measureText(shown()) + padLeft + padRight;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	{
		Paint p = new Paint(paint);
		p.setTextSize(textSize);
		float width = p.measureText(shown()) + padLeft + padRight;
		if (withBg) {
			Paint.FontMetricsInt m = p.getFontMetricsInt();
			RectF r = new RectF(x, y + m.ascent - padVertical, x + width, y + m.descent + padVertical);
			if (bgColor != 0) {
				Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
				fill.setColor(bgColor);
				canvas.drawRoundRect(r, radius, radius, fill);
			}
			Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
			stroke.setStyle(Paint.Style.STROKE);
			stroke.setStrokeWidth(strokeWidth);
			stroke.setColor(strokeColor);
			canvas.drawRoundRect(r, radius, radius, stroke);
		}
		p.setColor(textColor);
		String s = shown();
		canvas.drawText(s, x + padLeft + (width - padLeft - padRight - p.measureText(s)) / 2, y, p);
	}
}
