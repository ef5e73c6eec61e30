package unnamed;

import com.welveno.util.widget.ImageLoader;
import com.welveno.util.widget.ImageLoader$Options;
import com.welveno.util.widget.ImageLoader$Request;

/** Calls a request's listener onCancelled on the main thread (for options with useMainThread). */
public class CancelledNotifier implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final ImageLoader$Options options;

	public CancelledNotifier(ImageLoader loader, ImageLoader$Request request, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onCancelled(request.originalUrl, options);
	}
}
