/*
 * Draws a filled pie wedge that starts at 12 o'clock and sweeps clockwise by the fraction set
 * through setPercent. reset returns the wedge to empty, and each change calls invalidate so that
 * onDraw repaints with the new sweep.
 */
package com.syteria.ui.global.animation.geometry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
	private float percent = 0;
	private Paint paint;
	private RectF bounds;

	public PieChart(Context context) {
		super(context);
		initPaint();
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public void initPaint() {
		paint = new Paint();
		paint.setColor(0xff399aea);
		paint.setAntiAlias(true);
		bounds = new RectF();
	}
	
	public void reset() {
		percent = 0;
		invalidate();
	}

	/**
	 * Values above 0.98 snap to 1.0, so 0.99 draws a full circle instead of leaving a thin gap.
	 */
	public void setPercent(float percent) {
		this.percent = percent;
		if (this.percent > 0.98) {
			this.percent = 1.0f;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bounds is reused on every draw and resized to the current view size, so a view that is
		// not square draws an oval wedge. useCenter true closes the arc through the centre.
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = this.getWidth();
		bounds.bottom = this.getHeight();
		canvas.drawArc(bounds, -90, 360 * percent, true, paint);
		super.onDraw(canvas);
	}
}
