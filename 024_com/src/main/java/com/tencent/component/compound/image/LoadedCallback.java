package com.tencent.component.compound.image;

import android.graphics.drawable.Drawable;

/** Calls a request's listener onLoaded on the main thread (for options with useMainThread). */
public class LoadedCallback implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final Drawable drawable;
	final ImageLoader$Options options;

	public LoadedCallback(ImageLoader loader, ImageLoader$Request request, Drawable drawable, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.drawable = drawable;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onLoaded(request.originalUrl, drawable, options);
	}
}
