package unnamed;

import android.view.animation.Interpolator;

/** How SwipListView's rows slide: fast at first, slowing to a stop (a quintic ease-out). */
public class SwipInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
