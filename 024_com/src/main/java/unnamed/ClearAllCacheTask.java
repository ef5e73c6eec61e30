package unnamed;

import android.content.Context;

import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageCacheManager$RemoveCacheCallback;

/** Clears the image caches, memory and files, off the calling thread; the callback hears start and end. */
public class ClearAllCacheTask implements Runnable {
	private final ImageCacheManager manager;
	private final Context context;
	private final ImageCacheManager$RemoveCacheCallback callback;

	public ClearAllCacheTask(ImageCacheManager manager, Context context, ImageCacheManager$RemoveCacheCallback callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onRemoveStart();
		}
		manager.clearAllCache(context, callback);
		if (callback != null) {
			callback.onRemoveEnd();
		}
	}
}
