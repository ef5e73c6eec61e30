/*
 * Animates a pull-to-refresh view's scroll offset from fromOffset to toOffset over 190 ms. It does
 * this by reposting itself to a Handler every 16 ms. Each run maps the elapsed time through an
 * accelerate-decelerate curve and sets the resulting offset on the view, and stop ends the loop.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gamecenter.compoment.PullToRefreshBase;

public final class PullToRefreshScroller implements Runnable
{
    final PullToRefreshBase pullToRefreshView;

    static final int ANIMATION_DURATION = 190;
    static final int FRAME_DELAY = 16;
    private int currentOffset;
    private final int fromOffset;
    private final Handler handler;
    private final Interpolator interpolator;
    private boolean running;
    private long startTime;
    private final int toOffset;

    public PullToRefreshScroller(PullToRefreshBase pullToRefreshView, Handler handler, int fromOffset, int toOffset)
    {
        this.pullToRefreshView =pullToRefreshView;
                this.running = true;
        this.startTime = -1L;
        this.currentOffset = -1;
        this.handler = handler;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public void run() {
        // The first run only records the start time and sets no offset, so movement begins on the
        // next frame.
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled so that 190 ms maps to 1000, then clamped to 0..1000. For
            // example, 95 ms gives 500 and a fraction of 0.5, which the curve keeps at 0.5. Going
            // from 100 to 0, the offset is then 100 - round(100 * 0.5) = 50.
            long elapsedMillis = Math.max(Math.min(((System.currentTimeMillis() - this.startTime) * 1000L) / 190L, 1000L), 0L);
            float distance = fromOffset - toOffset;
            float fraction = interpolator.getInterpolation(((float)elapsedMillis) / 1000.0F);
            int deltaOffset = Math.round(distance * fraction);
            this.currentOffset = (fromOffset - deltaOffset);
            pullToRefreshView.setScrollOffset(currentOffset);
        }

        // Reposting stops once the offset equals toOffset, which happens when the clamped fraction
        // reaches 1, or after stop clears running.
        if ((this.running) && (this.toOffset != this.currentOffset))
            handler.postDelayed(this, 16L);
    }

    public void stop()
    {
        // Clearing the flag keeps a run already in progress from reposting, and removeCallbacks
        // drops any frame already queued.
        this.running = false;
        this.handler.removeCallbacks(this);
    }
}
