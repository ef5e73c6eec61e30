package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.network.downloader.Downloader$DownloadListener;
import com.welveno.util.widget.ImageLoader;
import com.welveno.util.widget.ImageLoader$Request;

/**
 * Follows the download of an entry's picture: its progress goes to the entry's requests; when it is
 * in the file cache it is decoded through the image cache, and a failed or cancelled download ends
 * the requests the same way.
 */
public class EntryDownloadListener implements Downloader$DownloadListener {
	final ImageLoader loader;
	final LoadEntry entry;
	final ImageLoader$Request request;

	public EntryDownloadListener(ImageLoader loader, LoadEntry entry, ImageLoader$Request request) {
		this.loader = loader;
		this.entry = entry;
		this.request = request;
	}

	@Override
	public void onDownloadProgress(String url, long totalSize, float progress) {
		loader.notifyProgress(loader.takeRequestsInto(entry, false, null), progress);
	}

	@Override
	public void onDownloadSucceed(String url, String savePath) {
		request.localPath = savePath;
		request.cacheListener = new EntryCacheListener(loader, entry);
		Drawable drawable = loader.imageCacheService.loadDrawable(savePath, request.cacheListener, request.options);
		if (ImageLoader.isDrawableValid(drawable)) {
			loader.notifySuccess(loader.takeRequestsInto(entry, true, null), drawable);
		}
	}

	@Override
	public void onDownloadFailed(String url, Throwable error) {
		loader.notifyFailed(loader.takeRequestsInto(entry, true, null));
	}

	@Override
	public void onDownloadCanceled(String url) {
		loader.notifyCancelled(loader.takeRequestsInto(entry, true, null));
	}
}
