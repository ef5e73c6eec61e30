package com.cyrevel.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A color swatch of the DIY emoticon screen's color grid: a square of one color as wide as the cell, drawn inside
 * a border of the given width, where the selection ring (the view's background) shows.
 */
public class ColorView extends View {
	private final Paint paint = new Paint();
	private int size;
	private int border;

	public ColorView(Context context) {
		super(context);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColorAndWidth(int color, int width, int borderWidth) {
		paint.setColor(color);
		size = width;
		border = borderWidth;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
	}
}
