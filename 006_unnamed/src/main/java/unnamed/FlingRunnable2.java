/*
 * Drives a fling on a transformable image one frame at a time. Each run advances the controller's
 * scroller, moves the view by the change since the previous frame, and re-posts itself. When the
 * scroller has finished, it tells the controller's fling listener instead, if one is set.
 */
package unnamed;

import com.syteria.view.util.crop.ImagePositionController;
import com.syteria.view.util.crop.TransformImageView;

public class FlingRunnable2 implements Runnable
{
	float lastX;

	float lastY;

	TransformImageView view;

	final ImagePositionController controller;

	public FlingRunnable2(ImagePositionController imagePositionController, TransformImageView transformImageView) {
		this.controller = imagePositionController;
		this.lastX = 0.0F;
		this.lastY = 0.0F;
		this.view = transformImageView;
	}

	/**
	 * Call before each new fling, because every frame's delta is measured against lastX and lastY.
	 */
	public void reset() {
		this.lastX = 0.0F;
		this.lastY = 0.0F;
	}

	public void run() {
		ImagePositionController mPositionController = controller;
		if (mPositionController.scroller.computeScrollOffset()) {
			int newX = mPositionController.scroller.getCurrX();
			int newY = mPositionController.scroller.getCurrY();
			// E.g. a scroller at 30 after a previous 12 moves the view by 18.
			float transformedX = newX - this.lastX;
			float transformedY = newY - this.lastY;
			this.lastX = newX;
			this.lastY = newY;
			this.view.translateBy(transformedX, transformedY);
			this.view.post(this);
		} else if (mPositionController.flingListener != null)
			controller.flingListener.onFlingEnd();
	}
}
