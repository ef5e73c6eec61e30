package com.syteria.business.image;

/** Told by ImageLoader how a queued load goes; called on the requesting thread's looper when it has one. */
public interface ImageLoadListener {
	void onProgress(int totalSize, int completedSize, ImageLoader.ImageRequest request);

	void onSuccess(ImageData image, ImageLoader.ImageRequest request);

	void onFailed(ImageLoader.ImageRequest request);
}
