package unnamed;

import com.syteria.business.image.ImageLoader;

/** Runs the first request for a url key and cache key on ImageLoader's executor. */
public class DispatchTask implements Runnable {
	private final ImageLoader loader;
	private final ImageLoader.ImageRequest request;
	private final int what;
	private final String key;
	private final String cacheKey;

	public DispatchTask(ImageLoader loader, ImageLoader.ImageRequest request, int what, String key, String cacheKey) {
		this.loader = loader;
		this.request = request;
		this.what = what;
		this.key = key;
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {
		try {
			loader.processRequest(request, what);
		} catch (Throwable e) {
			// A load that throws is reported as failed, so the key no longer blocks later loads.
			request.putExtra(ImageLoader.KEY_ERROR_CODE,
					e instanceof OutOfMemoryError ? ImageLoader.ERROR_CODE_OOM : ImageLoader.ERROR_CODE_UNKNOWN);
			loader.notifyListenersFailed(request, key, cacheKey);
		}
	}
}
