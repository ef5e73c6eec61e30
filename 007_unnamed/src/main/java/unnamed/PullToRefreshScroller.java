/*
 * Animates a pull-to-refresh view's scroll position from one value to another over about 190 ms,
 * reposting itself to the handler every 16 ms. The first run only records the start time. Later
 * runs ease the position along an accelerate-decelerate curve and push it to the target view.
 * Calling stop() ends the loop and removes any pending post.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gamecenter.compoment.PullToRefreshBase;

public final class PullToRefreshScroller implements Runnable {
  final PullToRefreshBase target;
  private final Handler handler;
  static final int ANIMATION_DURATION = 190;
  static final int FRAME_DELAY = 16;
  private boolean running;
  private final Interpolator interpolator;
  private long startTime;
  private int currentPosition;
  private final int from;
  private final int to;

  public PullToRefreshScroller(PullToRefreshBase target, Handler handler, int from, int to) {
    this.target = target;
    running = true;
    startTime = -1L;
    // The value -1 means no frame has been drawn yet, so the first run always reposts unless the
    // target position is -1.
    currentPosition = -1;
    this.handler = handler;
    this.from = from;
    this.to = to;
    interpolator = new AccelerateDecelerateInterpolator();
  }

  @Override
  public void run() {
    if (startTime == -1L) {
      startTime = System.currentTimeMillis();
    } else {
      // Elapsed time is scaled to 0..1000 and clamped; from 100 to 0 after 95 ms this gives 500, a
      // curve value of 0.5, a radius of 50 and a position of 50.
      long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - startTime)
                                              * 1000L / ANIMATION_DURATION, 1000L), 0L);
      float deltaT = (float) (from - to);
      float proportion = interpolator.getInterpolation((float) normalizedTime / 1000.0F);
      int radius = Math.round(deltaT * proportion);
      currentPosition = from - radius;
      target.setScrollPosition(currentPosition);
    }

    // The loop ends once a frame lands exactly on the target, which happens when the scaled time
    // reaches 1000 and the curve returns 1.
    if (running && to != currentPosition) {
      handler.postDelayed(this, FRAME_DELAY);
    }
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(this);
  }
}
