package com.syteria.widget;

import com.tencent.component.compound.image.ImageProcessor;

/** A view that shows an image loaded from a url in the background, with a default and a failure image. */
public interface AsyncImageable {
	void setDefaultImage(int defaultImage);

	void setFailImage(int failImage);

	void setAsyncImage(String url);

	/** Loads url; when it fails, the urls after it are tried in turn. */
	void setAsyncImage(String url, String... urls);

	/** The size the image is decoded to; 0 for its own size. */
	void setAsyncClipSize(int width, int height);

	/** Whether the load goes ahead of those already queued. */
	void setAsyncPriority(boolean priority);

	void setAsyncImageProcessor(ImageProcessor processor);

	/** Whether the image is decoded at its own size, ignoring the clip size. */
	void setAsyncPreferQuality(boolean prefer);

	/** Whether an animated image shows only its first frame rather than playing. */
	void setAsyncJustCover(boolean justCover);

	void setAsyncImageListener(AsyncImageable$AsyncImageListener listener);

	/** A second listener, for the view's own use, told before the public one. */
	void setInternalAsyncImageListener(AsyncImageable$AsyncImageListener listener);

	/** Whether setting the url already shown loads it again. */
	void setAsyncAlwaysLoad(boolean always);

	/** Whether the image is kept in the cache of small images rather than of medium ones. */
	void setUseBlobCache(boolean useBlobCache);

	/** Whether the clip size is used to decode the image. */
	void setNeedClipImage(boolean needClip);
}
