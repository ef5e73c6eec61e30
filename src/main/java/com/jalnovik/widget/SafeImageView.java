package com.jalnovik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * An image view that skips a frame instead of crashing when drawing fails (a recycled bitmap
 * behind its drawable, for instance).
 */
public class SafeImageView extends ImageView {

	public SafeImageView(Context context) {
		super(context);
	}

	public SafeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			Log.w("SafeImageView", "draw failed", e);
		}
	}
}
