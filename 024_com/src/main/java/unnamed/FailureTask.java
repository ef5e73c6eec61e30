package unnamed;

import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;

/** Posts a failed load to one listener on the requesting thread. */
public class FailureTask implements Runnable {
	private final ImageLoader loader;
	private final ImageLoadListener listener;
	private final ImageLoader.ImageRequest request;

	public FailureTask(ImageLoader loader, ImageLoadListener listener, ImageLoader.ImageRequest request) {
		this.loader = loader;
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void run() {
		listener.onFailed(request);
	}
}
