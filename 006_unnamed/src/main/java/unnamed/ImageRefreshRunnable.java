/*
 * Posted to put a TransformImageView's current drawable back through setImageDrawable, so whatever
 * that setter does runs again.
 */
package unnamed;

import com.syteria.view.util.crop.TransformImageView;

public class ImageRefreshRunnable implements Runnable {
	final TransformImageView view;

	public ImageRefreshRunnable(TransformImageView transformImageView) {
		this.view = transformImageView;
	}

	public void run() {
		view.setImageDrawable(view.getDrawable());
	}
}
