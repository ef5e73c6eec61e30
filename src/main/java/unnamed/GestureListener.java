package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyrevel.activity.CyreVelStatusHistoryActivity;

/**
 * The signature history's swipe: a fling to the right, longer than the given distance and more
 * sideways than up or down, leaves the screen as Back does.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final CyreVelStatusHistoryActivity activity;
	private final int minDistance;

	public GestureListener(CyreVelStatusHistoryActivity activity, int minDistance) {
		this.activity = activity;
		this.minDistance = minDistance;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (dx > this.minDistance && Math.abs(dx) > Math.abs(dy) * 2) {
			this.activity.finish();
			return true;
		}
		return false;
	}
}
