package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.cache.image.ImageCacheService$ImageCacheListener;
import com.welveno.util.widget.ImageLoader;

/** Ends every request of an entry when the image cache has decoded (or failed to decode) its file. */
public class EntryCacheListener implements ImageCacheService$ImageCacheListener {
	final ImageLoader loader;
	final LoadEntry entry;

	public EntryCacheListener(ImageLoader loader, LoadEntry entry) {
		this.loader = loader;
		this.entry = entry;
	}

	@Override
	public void onSucceed(Drawable drawable) {
		loader.notifySuccess(loader.takeRequestsInto(entry, true, null), drawable);
	}

	@Override
	public void onFailed(boolean outOfMemory, Throwable error) {
		loader.notifyFailed(loader.takeRequestsInto(entry, true, null));
	}

	@Override
	public void onCanceled() {
		loader.notifyCancelled(loader.takeRequestsInto(entry, true, null));
	}
}
