package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An AsyncImageView that can draw a colour mask over its picture and a small marker (a drawable)
 * in one of its corners: position 0 top left, 1 top right, 2 bottom left, 3 bottom right. The
 * padding offset moves the marker from that corner.
 */
public class AsyncMarkImageView extends AsyncImageView {
	private Drawable marker;
	private int markerPosition;
	private boolean markerVisible;
	private int markerOffsetX;
	private int markerOffsetY;
	private int maskColor;

	public AsyncMarkImageView(Context context) {
		super(context);
	}

	public AsyncMarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncMarkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMarker(int resId, int position) {
		this.marker = resId == 0 ? null : getResources().getDrawable(resId);
		this.markerPosition = position;
		invalidate();
	}

	public void setMarkerVisible(boolean visible) {
		this.markerVisible = visible;
		invalidate();
	}

	public void setMarkerPaddingOffset(int x, int y) {
		this.markerOffsetX = x;
		this.markerOffsetY = y;
		invalidate();
	}

	/** An ARGB colour drawn over the picture; 0 draws none. */
	public void setForgroundMaskColor(int color) {
		this.maskColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (maskColor != 0) {
			canvas.drawColor(maskColor);
		}
		if (markerVisible && marker != null) {
			int w = marker.getIntrinsicWidth();
			int h = marker.getIntrinsicHeight();
			int left = (markerPosition == 1 || markerPosition == 3) ? getWidth() - w : 0;
			int top = (markerPosition == 2 || markerPosition == 3) ? getHeight() - h : 0;
			left += markerOffsetX;
			top += markerOffsetY;
			marker.setBounds(left, top, left + w, top + h);
			marker.draw(canvas);
		}
	}
}
