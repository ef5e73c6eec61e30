/*
 * Animates a pull-to-refresh header scroll from startY to endY over 190 ms with
 * accelerate-decelerate easing. Each run sets the header to the eased position and reposts itself
 * after 16 ms. This repeats until the target is reached or stop removes the pending callbacks.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gamecenter.compoment.PullToRefreshBase;

public final class SmoothScrollRunnable implements Runnable {
	static final int FRAME_DELAY = 16;
	static final int SCROLL_DURATION = 190;
	final PullToRefreshBase refreshView;
    private int currentScroll;
    private long startTime;
    private final Handler handler;
    private final Interpolator interpolator;
    private boolean running;
    private final int startY;
    private final int endY;

    public SmoothScrollRunnable(PullToRefreshBase base, Handler handler, int startY, int endY) {
        this.refreshView = base;
        this.running = true;
        this.startTime = -1L;
        this.currentScroll = -1;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public void run() {
        // The first run only records the start time and moves nothing.
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is clamped to 0..1000, so 95 ms gives 500. With startY 0 and endY 100,
            // the eased 0.5 gives f = -50 and scroll 50.
            long l1 = Math.max(Math.min(1000L * (System.currentTimeMillis() - this.startTime) / 190L, 1000L), 0L);
            int f = Math.round((this.startY - this.endY) * interpolator.getInterpolation(l1 / 1000.0F));
            this.currentScroll = this.startY - f;
            this.refreshView.setHeaderScroll(this.currentScroll);
        }
        // After 190 ms the clamp gives a fraction of 1.0, which makes currentScroll equal endY,
        // and posting stops.
        if (this.running && this.endY != this.currentScroll)
            this.handler.postDelayed(this, 16L);
    }

    public void stop() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }
}
