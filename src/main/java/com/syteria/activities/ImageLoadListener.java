package com.syteria.activities;

import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

/**
 * The photo view's loading bar shows while the picture loads and goes when it has loaded or failed.
 */
public class ImageLoadListener implements AsyncImageable$AsyncImageListener {
	final QZonePhotoViewActivity activity;

	public ImageLoadListener(QZonePhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageStarted(AsyncImageable view) {
		activity.setLoadingVisible(true);
	}

	@Override
	public void onImageProgress(AsyncImageable view, float progress) {
	}

	@Override
	public void onImageLoaded(AsyncImageable view) {
		activity.setLoadingVisible(false);
	}

	@Override
	public void onImageFailed(AsyncImageable view) {
		activity.setLoadingVisible(false);
	}
}
