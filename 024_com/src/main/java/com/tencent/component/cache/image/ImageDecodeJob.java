package com.tencent.component.cache.image;

import com.tencent.component.thread.ThreadPool$Job;

/** Decodes the file of a request into an Image on ImageCacheService's pool. */
public abstract class ImageDecodeJob implements ThreadPool$Job<ImageResult> {
	final ImageCacheService service;
	final ImageRequest request;

	public ImageDecodeJob(ImageCacheService service, ImageRequest request) {
		this.service = service;
		this.request = request;
	}
}
