package unnamed;

import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;

/** Delivers a loaded image to one listener on the requesting thread and puts it in the memory cache. */
public class SuccessTask implements Runnable {
	private final ImageLoader loader;
	private final ImageLoader.ImageRequest request;
	private final ImageLoadListener listener;
	private final String key;
	private final String cacheKey;
	private final ImageData image;

	public SuccessTask(ImageLoader loader, ImageLoader.ImageRequest request, ImageLoadListener listener, String key,
			String cacheKey, ImageData image) {
		this.loader = loader;
		this.request = request;
		this.listener = listener;
		this.key = key;
		this.cacheKey = cacheKey;
		this.image = image;
	}

	@Override
	public void run() {
		loader.deliverResult(request, listener, key, cacheKey, image);
	}
}
