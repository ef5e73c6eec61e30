package com.tencent.component.compound.image;

/** Calls a request's listener onStart on the main thread (for options with useMainThread). */
public class StartCallback implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final ImageLoader$Options options;

	public StartCallback(ImageLoader loader, ImageLoader$Request request, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onStart(request.originalUrl, options);
	}
}
