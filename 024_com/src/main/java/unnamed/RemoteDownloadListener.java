package unnamed;

import android.content.Context;

import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageDownloader$DownloadListener;
import com.syteria.business.image.ImageDownloader$DownloadRequest;
import com.syteria.business.image.ImageLoader;

/**
 * Hears how a network image was fetched into the file cache: the request's strategy then reads it
 * from there (decoded and processed as it asks) for the loader's listeners.
 */
public class RemoteDownloadListener implements ImageDownloader$DownloadListener {
	private final ImageLoader loader;

	public RemoteDownloadListener(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(ImageDownloader$DownloadRequest downloadRequest) {
		ImageLoader.ImageRequest request = (ImageLoader.ImageRequest) downloadRequest.getExtra(ImageLoader.KEY_IMAGE_REQUEST);
		if (request == null) {
			return;
		}
		request.putExtra(ImageLoader.KEY_ERROR_CODE, ImageLoader.ERROR_CODE_DOWNLOAD_FAIL);
		loader.notifyListenersFailed(request, downloadRequest.key, downloadRequest.subKey);
	}

	@Override
	public void onProgress(ImageDownloader$DownloadRequest downloadRequest, int totalSize, int currSize) {
		ImageLoader.ImageRequest request = (ImageLoader.ImageRequest) downloadRequest.getExtra(ImageLoader.KEY_IMAGE_REQUEST);
		if (request != null) {
			loader.notifyListenersProgress(totalSize, currSize, request);
		}
	}

	@Override
	public void onSuccess(ImageDownloader$DownloadRequest downloadRequest, ImageData data) {
		ImageLoader.ImageRequest request = (ImageLoader.ImageRequest) downloadRequest.getExtra(ImageLoader.KEY_IMAGE_REQUEST);
		if (request == null) {
			return;
		}
		Context context = request.contextRef.get();
		ImageData image = request.getStrategy().getImage(context, loader.cacheManager);
		if (ImageData.isEmpty(image)) {
			request.putExtra(ImageLoader.KEY_ERROR_CODE,
					image != null ? ImageLoader.ERROR_CODE_OOM : ImageLoader.ERROR_CODE_FILE_NOT_FOUND);
			loader.notifyListenersFailed(request, downloadRequest.key, downloadRequest.subKey);
		} else {
			loader.notifyListenersSuccess(request, downloadRequest.key, downloadRequest.subKey, image);
		}
	}
}
