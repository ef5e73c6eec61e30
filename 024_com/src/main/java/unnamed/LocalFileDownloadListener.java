package unnamed;

import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageDownloader$DownloadListener;
import com.syteria.business.image.ImageDownloader$DownloadRequest;
import com.syteria.business.image.ImageLoader;

/**
 * Hears how a file: url was decoded: the image goes through the request's processor to the
 * loader's listeners; a file that can't be read is reported as not found.
 */
public class LocalFileDownloadListener implements ImageDownloader$DownloadListener {
	private final ImageLoader loader;

	public LocalFileDownloadListener(ImageLoader loader) {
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
		request.putExtra(ImageLoader.KEY_ERROR_CODE, ImageLoader.ERROR_CODE_FILE_NOT_FOUND);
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
		ImageData image = ImageData.handleImageProcessor(false, data, request.getStrategy().getProcessor());
		loader.notifyListenersSuccess(request, downloadRequest.key, downloadRequest.subKey, image);
	}
}
