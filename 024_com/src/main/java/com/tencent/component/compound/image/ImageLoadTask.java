package com.tencent.component.compound.image;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import com.tencent.component.cache.image.ImageCacheService$ImageCacheListener;
import com.tencent.component.network.downloader.Downloader$DownloadListener;
import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

import java.io.File;
import java.util.Collection;

/**
 * Loads one entry for every request that waits for it: a network picture not yet in the file cache
 * is downloaded there first (its progress goes to the requests), then the file is decoded through
 * the image cache. The requests then get the drawable; a failed download or decode ends them as
 * cancelled (the listener has no failure call) and is reported. A download-only request ends at
 * the file: its requests are told it loaded, with no drawable.
 */
public class ImageLoadTask implements ThreadPool$Job<Object>, Downloader$DownloadListener, ImageCacheService$ImageCacheListener {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final ImageEntry entry;
	final String url;

	public ImageLoadTask(ImageLoader loader, ImageLoader$Request request, ImageEntry entry, String url) {
		this.loader = loader;
		this.request = request;
		this.entry = entry;
		this.url = url;
	}

	@Override
	public Object run(ThreadPool$JobContext jc) {
		loader.dispatchStart(loader.takePendingRequests(entry, false, null));
		String path = request.filePath;
		if (path == null || !new File(path).isFile()) {
			path = loader.resolveCachePath(request);
		}
		if (URLUtil.isNetworkUrl(url) && !new File(path).isFile()) {
			request.savePath = path;
			request.downloadListener = this;
			loader.downloader.download(url, path, this);
		} else {
			decode(path);
		}
		return null;
	}

	private void decode(String path) {
		request.filePath = path;
		if (request.options != null && request.options.downloadOnly) {
			onSucceed(null);
			return;
		}
		request.cacheListener = this;
		Drawable drawable = loader.imageCache.loadDrawable(path, this, request.options);
		if (drawable != null) {
			onSucceed(drawable);
		}
	}

	@Override
	public void onDownloadProgress(String url, long totalSize, float progress) {
		loader.dispatchProgress(loader.takePendingRequests(entry, false, null), progress);
	}

	@Override
	public void onDownloadSucceed(String url, String savePath) {
		decode(savePath);
	}

	@Override
	public void onDownloadFailed(String url, Throwable error) {
		fail(error);
	}

	@Override
	public void onDownloadCanceled(String url) {
		end(new Result(), true);
	}

	@Override
	public void onSucceed(Drawable drawable) {
		Collection requests = loader.takePendingRequests(entry, true, null);
		loader.dispatchSuccess(requests, drawable);
		Result result = new Result();
		result.markSucceed();
		loader.reportResult(request, result);
	}

	@Override
	public void onFailed(boolean outOfMemory, Throwable error) {
		fail(error);
	}

	@Override
	public void onCanceled() {
		end(new Result(), true);
	}

	private void fail(Throwable error) {
		Result result = new Result();
		result.fail(error);
		end(result, false);
	}

	private void end(Result result, boolean cancelled) {
		loader.dispatchCancelled(loader.takePendingRequests(entry, true, null));
		if (!cancelled) {
			loader.reportResult(request, result);
		}
	}
}
