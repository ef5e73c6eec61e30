/*
 * Animates a PullToRefreshBase's scroll position from a start value to a target over a fixed
 * duration. It re-posts itself each animation frame and uses the widget's interpolator to shape
 * the motion. When the target is reached or cancel has been called, it notifies an optional
 * ScrollFinishedListener.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;
import com.tencent.zebra.foundation.widget.internal.ViewCompat;

public final class SmoothScroller
    implements Runnable {

    final PullToRefreshBase base;
    private boolean running;
    private long startTime;
    private int currentPosition;
    private final int startPosition;
    private final int targetPosition;
    private final Interpolator interpolator;
    private final long duration;
    private ScrollFinishedListener listener;

    public SmoothScroller(PullToRefreshBase pulltorefreshbase, int i, int j, long l, ScrollFinishedListener scrollfinishedlistener) {
        base = pulltorefreshbase;
        running = true;
        // -1 marks that the first frame has not run yet. Until then, currentPosition is also -1.
        startTime = -1L;
        currentPosition = -1;
        startPosition = i;
        targetPosition = j;
        interpolator = PullToRefreshBase._access$200(pulltorefreshbase);
        duration = l;
        listener = scrollfinishedlistener;
    }

    @Override
    public void run() {
        // The first frame only records the start time and moves nothing.
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // elapsed time scaled to 0..1000 of the duration
            long l = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / duration, 1000L), 0L);
            float f = startPosition - targetPosition;
            // Continuing the example with a start of 100 and a target of 0: if the interpolator
            // returns 0.5, i = round(0.5 * 100) = 50 and the position becomes 50.
            int i = Math.round(interpolator.getInterpolation((float)l / 1000F) * f);
            currentPosition = startPosition - i;
            base.setScrollPosition(currentPosition);
        }
        // Reposts until the position equals the target. A -1 target therefore ends after the first
        // frame, because currentPosition still holds -1 there.
        if (running && targetPosition != currentPosition) {
            ViewCompat.postOnAnimation(base, this);
        } else
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Clearing running makes any frame that is already executing stop reposting. removeCallbacks
     * drops the pending frame, so the listener may not be called after a cancel.
     */
    public void cancel() {
        running = false;
        base.removeCallbacks(this);
    }
}
