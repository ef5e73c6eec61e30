package unnamed;

import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;

/** Posts a load's progress to one listener on the requesting thread. */
public class ProgressTask implements Runnable {
	private final ImageLoader loader;
	private final ImageLoadListener listener;
	private final int totalSize;
	private final int completedSize;
	private final ImageLoader.ImageRequest request;

	public ProgressTask(ImageLoader loader, ImageLoadListener listener, int totalSize, int completedSize,
			ImageLoader.ImageRequest request) {
		this.loader = loader;
		this.listener = listener;
		this.totalSize = totalSize;
		this.completedSize = completedSize;
		this.request = request;
	}

	@Override
	public void run() {
		listener.onProgress(totalSize, completedSize, request);
	}
}
