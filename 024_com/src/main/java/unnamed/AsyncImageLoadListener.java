package unnamed;

import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;
import com.syteria.view.AsyncImageView;

/**
 * Shows a late image on its AsyncImageView, or the bad-photo image when the load failed, unless
 * the view has since been asked for another url.
 */
public class AsyncImageLoadListener implements ImageLoadListener {
	private final AsyncImageView view;

	public AsyncImageLoadListener(AsyncImageView view) {
		this.view = view;
	}

	private boolean isCurrent(ImageLoader.ImageRequest request) {
		return request != null && request.getStrategy() != null && view.url != null
				&& view.url.equals(request.getStrategy().getUrl());
	}

	@Override
	public void onProgress(int totalSize, int completedSize, ImageLoader.ImageRequest request) {
	}

	@Override
	public void onSuccess(ImageData image, ImageLoader.ImageRequest request) {
		if (isCurrent(request) && image != null && image.getBitmap() != null) {
			view.showBitmap(image.getBitmap());
		}
	}

	@Override
	public void onFailed(ImageLoader.ImageRequest request) {
		if (isCurrent(request)) {
			view.showBadPhoto();
		}
	}
}
