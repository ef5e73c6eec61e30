package unnamed;

import com.welveno.util.widget.ImageLoader;
import com.welveno.util.widget.ImageLoader$Options;
import com.welveno.util.widget.ImageLoader$Request;

/** Calls a request's listener onProgress on the main thread (for options with useMainThread). */
public class ProgressNotifier implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final float progress;
	final ImageLoader$Options options;

	public ProgressNotifier(ImageLoader loader, ImageLoader$Request request, float progress, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.progress = progress;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onProgress(request.originalUrl, progress, options);
	}
}
