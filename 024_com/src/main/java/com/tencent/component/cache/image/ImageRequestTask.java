package com.tencent.component.cache.image;

import com.tencent.component.thread.Future;
import com.tencent.component.thread.FutureListener;

import java.util.ArrayList;

/**
 * Ends a request's decode: the image goes into the memory cache and every listener that waits for
 * the request gets it as a drawable, or hears that it failed (or was cancelled).
 */
public class ImageRequestTask implements FutureListener<ImageResult> {
	final ImageCacheService service;
	final ImageRequest request;

	public ImageRequestTask(ImageCacheService service, ImageRequest request) {
		this.service = service;
		this.request = request;
	}

	@Override
	public void onFutureDone(Future<ImageResult> future) {
		synchronized (service.pendingFutures) {
			service.pendingFutures.remove(request);
		}
		ArrayList<ImageCacheService$ImageCacheListener> listeners = new ArrayList<ImageCacheService$ImageCacheListener>();
		service.takeListeners(request, listeners);
		ImageResult result = future.get();
		if (result == null) {
			ImageCacheService.notifyImageLoadCanceled(request, listeners);
			return;
		}
		Image image = result.getImage();
		if (image == null || image.isRecycled()) {
			ImageCacheService.notifyImageLoadFailed(request, false, result.getError(), listeners);
			return;
		}
		image.width = request.clipWidth;
		image.height = request.clipHeight;
		image.density = request.density;
		service.memoryCache.put(request, image);
		ImageCacheService.notifyImageLoadSucceed(request, listeners, ImageCacheService.createDrawable(image));
	}
}
