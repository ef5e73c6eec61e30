/*
 * Re-checks the finger velocity every 40 ms, comparing the list's VelocityTracker with the owning
 * FlingRunnable's scroller. While the finger is fast enough and moving the same way as the
 * scroller, it reposts itself; otherwise it stops the fling and sets touch mode 3 and scroll state
 * 1.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.VelocityTracker;

import com.tencent.util.VersionUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.OverScroller;

class FlingVelocityRunnable implements Runnable {

	
	final FlingRunnable owner;
	
	FlingVelocityRunnable(FlingRunnable flingRunnable){
		owner = flingRunnable;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void run() {
		final int activePointerId = owner.listView.activePointerId;
		
		final VelocityTracker velocityTracker = owner.listView.velocityTracker;
		final OverScroller scroller = owner.getScroller(owner);
		if (velocityTracker == null || activePointerId == -1) {
			return;
		}
		// Units of 1000 give pixels per second, capped at the list's maximumVelocity; the sign is
		// flipped to the scroller's direction.
		velocityTracker.computeCurrentVelocity(1000,((AbsListView) owner.listView).maximumVelocity);
		final float yvel =  VersionUtils.isrFroyo() ? 
				-velocityTracker.getYVelocity(activePointerId): -velocityTracker.getYVelocity();
		if (Math.abs(yvel) >= owner.listView.minimumVelocity
				&& scroller.isScrollingInDirection(0.0F, yvel)) {
			owner.listView.postDelayed(this, FLING_DELAY_MS);
		} else {
			owner.stop();
			owner.listView.touchMode = 3;
			owner.listView.reportScrollStateChange(1);
		}
	}
	
	private final static int FLING_DELAY_MS = 40;
}
