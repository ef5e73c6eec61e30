/*
 * Posted to pass a TransformImageView's own current drawable back into setImageDrawable, rerunning
 * whatever that setter does.
 */
package unnamed;

import com.syteria.view.util.crop.TransformImageView;

public class ImageRefreshRunnableCopy implements Runnable {
	final TransformImageView view;

	public ImageRefreshRunnableCopy(TransformImageView transformImageView) {
		this.view = transformImageView;
	}

	public void run() {
		this.view.setImageDrawable(this.view.getDrawable());
	}
}
