package com.syteria.widget;

/** Told how an AsyncImageable's load goes, on the thread that set the url. */
public interface AsyncImageable$AsyncImageListener {
	void onImageStarted(AsyncImageable view);

	/** progress runs from 0 to 1. */
	void onImageProgress(AsyncImageable view, float progress);

	void onImageLoaded(AsyncImageable view);

	void onImageFailed(AsyncImageable view);
}
