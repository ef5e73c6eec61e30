/*
 * Animates PullToRefreshBase's height from startY to endY over about 300 ms by reposting itself
 * every 10 ms. The first run only records the start time; each later run maps elapsed time to
 * 0..1000, interpolates, and sets the height. It stops when the height reaches endY or cancel is
 * called.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.syteria.widget.PullToRefreshBase;

public final class SmoothScrollRunnable
  implements Runnable
{
	
	final PullToRefreshBase refreshBase;
	
	private final int startY;
	private final int endY;
	private final Interpolator interpolator;
	private boolean running;
	private long startTime;
	private int currentY;

	static final int DURATION_MS = 300;
	static final int DELAY_MS = 10;
	static final float ZERO_FLOAT = 0.0F;

	public SmoothScrollRunnable(PullToRefreshBase base, int startY, int endY) {
		this.refreshBase = base;
		this.running = true;
		// -1 marks that no run has happened yet; the first run only sets the start time.
		this.startTime = -1L;
		this.currentY = -1;
		this.startY = startY;
		this.endY = endY;
		// With tension 0 this curve is (t-1)^3+1, an ease-out from 0 to 1 with no overshoot, so
		// currentY stays between startY and endY.
		this.interpolator = new OvershootInterpolator(ZERO_FLOAT);
	}

	@Override
	public void run() {
		if (this.startTime == -1L) {
			this.startTime = System.currentTimeMillis();
		} else {
			// Elapsed ms scaled to 0..1000 over 300 ms and clamped; e.g. 150 ms elapsed gives 500,
			// an interpolation input of 0.5.
			long normalizedTime = Math.max(Math.min(1000L * (System.currentTimeMillis() - this.startTime) / 300L, 1000L), 0L);
			
			float length = this.startY - this.endY;
			float partialLength = length * this.interpolator.getInterpolation((float) normalizedTime / 1000L);
			int deltaY = Math.round(partialLength);
			this.currentY = (this.startY - deltaY);
			this.refreshBase.setHeight(this.currentY);
		}

		// At normalized time 1000 the interpolation is exactly 1, so currentY reaches endY and
		// reposting stops.
		if ((this.running) && (this.endY != this.currentY))
			this.refreshBase.postDelayed(this, 10L);
	}

	/**
	 * Clears running and removes any pending post, so a run already in progress does not repost.
	 */
	public void cancel() {
		this.running = false;
		this.refreshBase.removeCallbacks(this);
	}
}
