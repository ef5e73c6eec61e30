/*
 * Makes an image pulse by moving alpha between 100 and 255 in steps of 20. start2 sets running and
 * starts a thread with FlashRunnable, updateAlpha advances the value and posts REFRESH_FLASHVIEW
 * to handler, and stop clears running and restores full opacity.
 */
package com.syteria.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.FlashHandler;
import unnamed.FlashRunnable;

public class FlashImageView extends ImageView {
	protected static final int REFRESH_FLASHVIEW = 33624592;
	private static final int MAX_ALPHA = 0xff;
	private static final int MIN_ALPHA = 0x64;
	private static final int INTERVAL_TIME = 250;
	public int alpha = MAX_ALPHA;
	public int alphaStep = -20;
	public Handler handler = new FlashHandler(this);
	public boolean running;

	public FlashImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Direction flips only at the exact limits, which clamping reaches: from 255 it steps down
	 * 235, 215 and on to 115, then 95 is clamped to 100. That turns the step to +20, rising to
	 * 240, and then 260 is clamped to 255.
	 */
	public final void updateAlpha() {
		if (alpha == MAX_ALPHA)
			alphaStep = -20;
		if (alpha == MIN_ALPHA)
			alphaStep = 20;
		alpha += alphaStep;
		if (alpha > MAX_ALPHA)
			alpha = MAX_ALPHA;
		if (alpha < MIN_ALPHA)
			alpha = MIN_ALPHA;
		handler.obtainMessage(REFRESH_FLASHVIEW).sendToTarget();
	}

	private void start2() {
		running = true;
		new Thread(new FlashRunnable(this)).start();
	}

	private void stop() {
		// alpha goes back to 255 and invalidate requests a redraw, so the view does not stay dim.
		running = false;
		alpha = MAX_ALPHA;
		invalidate();
	}
}
