/*
 * A RelativeLayout that draws outlined concentric rings in its own onDraw after the superclass has
 * drawn.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QlinkWaveBgRelativeLayout extends RelativeLayout {

	public QlinkWaveBgRelativeLayout(Context context) {
		super(context);
	}

	public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// five concentric rings centred on the middle of the bottom edge
		float y = getHeight();
		// Because the centre sits on the bottom edge, only the upper half of each ring falls
		// inside the view.
		float x = getWidth()/2f;
		// Each ring after the first is radius plus padding wider. For a height of 600: radius is
		// 100 and padding 20, so the radii are 100, 220, 340, 460 and 580.
		float radius = getHeight()/6f;
		float padding = radius/5;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(2131493233));
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(x, y, radius, paint);
		canvas.drawCircle(x, y, radius+radius+padding, paint);
		canvas.drawCircle(x, y, radius+radius+padding+radius+padding, paint);
		canvas.drawCircle(x, y, radius+radius+padding+radius+padding+radius+padding, paint);
		canvas.drawCircle(x, y, radius+radius+padding+radius+padding+radius+padding+radius+padding, paint);
		
	}

}
