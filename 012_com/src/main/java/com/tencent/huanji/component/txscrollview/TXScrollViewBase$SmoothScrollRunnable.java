/*
 * Animates a scroll view from one offset to another over a fixed duration, advancing one step per
 * animation frame. Each run() reschedules itself with postOnAnimation until the offset reaches
 * toValue or stop() clears continueRunning, and then it fires the listener. The interpolator is
 * taken from the scroll view at construction. Both run() and stop() null the listener before
 * calling it, so a finished animation notifies it only once.
 */
package com.tencent.huanji.component.txscrollview;

import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.tencent.huanji.utils.DeviceUtils;

public class TXScrollViewBase$SmoothScrollRunnable implements Runnable {
	public boolean continueRunning;
    public TXScrollViewBase$ISmoothScrollRunnableListener listener;

    public final int fromValue;
    public final int toValue;
    public final long duration;
    public final Interpolator interpolator;
    final TXScrollViewBase scrollView;
    
    /**
     * -1 means the animation has not started, so the first run() only records the clock and does
     * not move the view.
     */
    public long startTime;
    public int currentOffset;
    
    public TXScrollViewBase$SmoothScrollRunnable(TXScrollViewBase scrollView, int fromValue, int toValue, long duration, TXScrollViewBase$ISmoothScrollRunnableListener listener) {
    	this.scrollView = scrollView;
        this.continueRunning = true;
        this.startTime = -1L;
        this.currentOffset = -1;
        
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.duration = duration;
        this.listener = listener;
        this.interpolator = scrollView.scrollInterpolator;
    }

    @Override
    public void run() {
        /**
         * Only set startTime if this is the first time we're starting, else actually calculate the Y delta
         */
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {

            /**
             * Calculations are done in long on a 0..1000 scale.
             */
            long normalizedTime = (1000 * (System.currentTimeMillis() - this.startTime)) / this.duration;
            // Clamped so that frames arriving after the duration use the end of the curve and
            // never go past it.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            // Example: scrolling from 0 to -300 with an interpolation of 0.5 gives deltaY =
            // round(300 * 0.5) = 150, so currentOffset = -150.
            final int deltaY = Math.round((this.fromValue - this.toValue)
                    * this.interpolator.getInterpolation(normalizedTime / 1000f));
            this.currentOffset = this.fromValue - deltaY;
            this.scrollView.scrollToClamped(this.currentOffset);
        }

        // If we're not at the target Y, keep going...
        if (this.continueRunning && this.toValue != this.currentOffset) {
        	String model = DeviceUtils.getDeviceModel();
            // Certain device models get no further animation frames
            if (!TextUtils.isEmpty(model) && (model.contains("OZZO138T") || model.contains("W9800B"))) {
            	return;
            }
            this.scrollView.postOnAnimation(this);

        } else {
            // Clearing the field before the call keeps a later stop() from notifying the listener
            // again.
            if (null != this.listener) {
            	TXScrollViewBase$ISmoothScrollRunnableListener listener = this.listener;
                this.listener = null;
                listener.onSmoothScrollFinished();
            }
        }
    }

    public void stop() {
        this.continueRunning = false;
        // Removing the posted callback keeps any frame that is already queued from running after
        // this.
        this.scrollView.removeCallbacks(this);
        if (null != this.listener) {
        	TXScrollViewBase$ISmoothScrollRunnableListener listener = this.listener;
            this.listener = null;
            listener.onSmoothScrollFinished();
        }
    }
}
