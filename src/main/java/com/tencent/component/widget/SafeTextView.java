package com.tencent.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * A text view that skips a frame instead of crashing when drawing fails (a recycled drawable or
 * span behind it, for instance).
 */
public class SafeTextView extends TextView {

	public SafeTextView(Context context) {
		super(context);
	}

	public SafeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (RuntimeException e) {
			Log.w("SafeTextView", "draw failed", e);
		}
	}
}
