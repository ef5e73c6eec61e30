/*
 * Draws a circular progress indicator: a filled disc, a ring around it and an arc over the ring
 * that grows clockwise from the top as progress rises. Colours and widths come from styled
 * attributes in the attribute-set constructors; with the plain constructor they stay 0. Geometry
 * is recomputed from the current view size on every draw, and setProgress triggers the redraw.
 */
package com.tencent.preview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

public class ProgressCircle extends View {

	// current progress, drawn as an arc of 360 * progress degrees
	public float progress;
	// view params
	int viewWidth = 0;
	int viewHeight = 0;
	int arcColor = 0;
	int ringColor = 0;
	int backgroundColor = 0;
	int unusedColor = 0;
	float radius = 21;
	float ringRadius = 0f;
	float diameter = 0f;
	float ringWidth = 0f;
	float arcWidth = 0f;
	// paint helpers
	RectF arcBounds = new RectF();
	Paint paint = new Paint();

	public ProgressCircle(Context context) {
		super(context);
		// Before layout getWidth and getHeight are 0, so this gives a diameter of 0; onDraw
		// repeats the computation with the real size.
		computeGeometry();
	}

	public ProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The table's ProgressCircle attrs are read by position, as the built 006 ProgressCircle
		// reads them (centre, ring, arc, unused-arc colours, radius, ring and arc widths).
		TypedArray animal = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressCircle);
		backgroundColor = animal.getColor(R.styleable.ProgressCircle_bgcolor, 0x7F090019);
		ringColor = animal.getColor(R.styleable.ProgressCircle_loadedcolor, 0x7F09002A);
		arcColor = animal.getColor(R.styleable.ProgressCircle_loadedwidth, 0x7F090029);
		unusedColor = animal.getColor(R.styleable.ProgressCircle_radius, 0x7F090029);
		ringWidth = animal.getDimension(R.styleable.ProgressCircle_textsize,	8);
		arcWidth = animal.getDimension(R.styleable.ProgressCircle_toloadcolor, 4);
		radius = animal.getDimension(R.styleable.ProgressCircle_textcolor, 20);
		// The TypedArray is recycled only after every value has been read from it.
		animal.recycle();
		computeGeometry();
	}

	public ProgressCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray animal = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressCircle);
		backgroundColor = animal.getColor(R.styleable.ProgressCircle_bgcolor, 0x7F090019);
		ringColor = animal.getColor(R.styleable.ProgressCircle_loadedcolor, 0x7F09002A);
		arcColor = animal.getColor(R.styleable.ProgressCircle_loadedwidth, 0x7F090029);
		unusedColor = animal.getColor(R.styleable.ProgressCircle_radius, 0x7F090029);
		ringWidth = animal.getDimension(R.styleable.ProgressCircle_textsize, 8);
		arcWidth = animal.getDimension(R.styleable.ProgressCircle_toloadcolor, 4);
		radius = animal.getDimension(R.styleable.ProgressCircle_textcolor, 20);
		animal.recycle();
		computeGeometry();
	}

	private void computeGeometry() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		diameter = viewWidth < viewHeight ? viewWidth : viewHeight;
		ringRadius = (diameter - ringWidth) / 2;
		paint.setAntiAlias(true);
	}

	/**
	 * Values of 0 or below are ignored and the last progress is kept, so this cannot clear the
	 * arc.
	 */
	public final void setProgress(float progress_) {
		if (progress_ > 0) {
			progress = progress_;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getWidth();
		viewHeight = getHeight();
		diameter = viewWidth < viewHeight ? viewWidth : viewHeight;
		ringRadius = (diameter - ringWidth) / 2;
		// The disc radius reaches the ring's inner edge. Example: a 100px view with ringWidth 8
		// gives ringRadius 46, a ring stroke from 42 to 50 and a disc radius of 42.
		float radius = (diameter/2 - ringWidth);
		// draw center
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		// viewWidth / 2 is integer division, so an odd size puts the centre half a pixel left or
		// up.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
		// draw ring
		paint.setColor(ringColor);
		paint.setStrokeWidth(ringWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, ringRadius, paint);
		// draw arc
		paint.setColor(arcColor);
		paint.setStrokeWidth(arcWidth);
		arcBounds.set(viewWidth / 2 - ringRadius, viewHeight / 2 - ringRadius,
				viewWidth / 2 + ringRadius, viewHeight / 2 + ringRadius);
		float arcAngle = (360 * progress);
		// Example: progress 0.5 sweeps 180 degrees, from the top round to the bottom.
		canvas.drawArc(arcBounds, 270, arcAngle, false, paint);
	}
}
