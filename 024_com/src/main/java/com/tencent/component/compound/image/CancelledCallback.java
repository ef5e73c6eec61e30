package com.tencent.component.compound.image;

/** Calls a request's listener onCancelled on the main thread (for options with useMainThread). */
public class CancelledCallback implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final ImageLoader$Options options;

	public CancelledCallback(ImageLoader loader, ImageLoader$Request request, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onCancelled(request.originalUrl, options);
	}
}
