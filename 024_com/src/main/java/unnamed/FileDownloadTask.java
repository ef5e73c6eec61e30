package unnamed;

import android.content.Context;

import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageDownloader;
import com.syteria.business.image.ImageDownloader$DownloadRequest;

import java.util.concurrent.Callable;

/** Decodes a file: url at the request's size and reports the image, or an error when it can't be read. */
public class FileDownloadTask implements Callable {
	private final ImageDownloader downloader;
	private final ImageDownloader$DownloadRequest request;

	public FileDownloadTask(ImageDownloader downloader, ImageDownloader$DownloadRequest request) {
		this.downloader = downloader;
		this.request = request;
	}

	@Override
	public Object call() {
		Context context = (Context) request.getContextRef().get();
		ImageData image = null;
		try {
			image = ImageCacheManager.getCacheFromFile(context, request.url, request.width, request.height, false,
					request.enabled);
		} catch (OutOfMemoryError e) {
			image = null;
		}
		if (ImageData.isEmpty(image)) {
			downloader.onDownloadError(request);
		} else {
			downloader.onDownloadSuccess(request, image);
		}
		return image;
	}
}
