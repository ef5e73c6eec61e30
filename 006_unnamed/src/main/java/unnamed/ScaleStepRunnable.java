/*
 * Draws one frame of an animated zoom on a TransformImageView. It turns the time elapsed since
 * startTime into a fraction of duration, eases it with the view's interpolator, maps it between
 * startValue and endValue, and scales about the pivot. It then reposts itself until the fraction
 * reaches 1.
 */
package unnamed;

import com.syteria.view.util.crop.TransformImageView;

public class ScaleStepRunnable implements Runnable
{
	final float startValue;

	final float endValue;

	final float pivotX;

	final float pivotY;

	final float duration;

	final long startTime;

	final TransformImageView view;

	public ScaleStepRunnable(TransformImageView transformImageView, long startTime, float duration, float startValue, float endValue, float pivotX, float pivotY) {
		this.view = transformImageView;
		this.startTime = startTime;
		this.duration = duration;
		this.startValue = startValue;
		this.endValue = endValue;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public void run() {
		float progress = ((float) (System.currentTimeMillis() - this.startTime)) / this.duration;
		boolean running = progress < 1.0F;
		// Clamped to 0..1, so a late frame lands on the final value; e.g. 150 ms into 300 gives
		// 0.5, and a linear interpolator from 1 to 3 yields 2.
		float scale = Math.max(Math.min(progress, 1.0F), 0.0F);
		scale = this.view.interpolator.getInterpolation(scale);
		scale = scale * (this.endValue - this.startValue) + this.startValue;
		this.view.scaleTo(scale, this.pivotX, this.pivotY);
		if (running)
			this.view.post(this);
	}
}
