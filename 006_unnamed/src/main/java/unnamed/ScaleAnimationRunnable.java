/*
 * Animates a relative move of a transformable image over a set duration. startAnimation records
 * the target offset and start time, then posts the runnable. Each run moves the view by the rise
 * in the eased offset since the previous frame and re-posts until the duration has passed. The
 * curve is the controller's interpolator, which is created as an AccelerateInterpolator when none
 * is set.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;

import com.syteria.view.util.crop.ImagePositionController;
import com.syteria.view.util.crop.TransformImageView;

public class ScaleAnimationRunnable implements Runnable {
	int duration;
	float lastX;
	float lastY;
	long startTime;
	float targetX;
	float targetY;
	TransformImageView view;
	final ImagePositionController controller;

	public ScaleAnimationRunnable(ImagePositionController imagePositionController, TransformImageView transformImageView) {
		this.controller = imagePositionController;
		this.lastX = 0.0F;
		this.lastY = 0.0F;
		this.view = transformImageView;
	}

	public void startAnimation(float targetX, float targetY, int duration) {
		this.startTime = System.currentTimeMillis();
		this.targetX = targetX;
		this.targetY = targetY;
		// Reset so that the first frame moves by the whole eased offset.
		this.lastX = 0.0F;
		this.lastY = 0.0F;
		this.duration = duration;
		this.view.post(this);
	}

	public void run() {
		// E.g. 150 ms into a 300 ms run gives progress 0.5; the accelerate curve squares it to
		// 0.25, so a 200 target gives x = 50.
		float progress = (float)(System.currentTimeMillis() - this.startTime) / this.duration;
		boolean running = progress < 1.0F;
		float interpolation = Math.max(Math.min(progress, 1.0F), 0.0F);
		if (this.controller.interpolator == null)
			this.controller.interpolator = new AccelerateInterpolator();
		interpolation = this.controller.interpolator.getInterpolation(interpolation);
		float x = interpolation * this.targetX;
		float y = interpolation * this.targetY;
		this.view.moveBy(x - this.lastX, y - this.lastY);
		this.lastX = x;
		this.lastY = y;
		if (running)
			this.view.post(this);
	}
}
