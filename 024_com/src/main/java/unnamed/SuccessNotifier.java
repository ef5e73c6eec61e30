package unnamed;

import android.graphics.drawable.Drawable;

import com.welveno.util.widget.ImageLoader;
import com.welveno.util.widget.ImageLoader$Options;
import com.welveno.util.widget.ImageLoader$Request;

/** Calls a request's listener onSuccess on the main thread (for options with useMainThread). */
public class SuccessNotifier implements Runnable {
	final ImageLoader loader;
	final ImageLoader$Request request;
	final Drawable drawable;
	final ImageLoader$Options options;

	public SuccessNotifier(ImageLoader loader, ImageLoader$Request request, Drawable drawable, ImageLoader$Options options) {
		this.loader = loader;
		this.request = request;
		this.drawable = drawable;
		this.options = options;
	}

	@Override
	public void run() {
		request.listener.onSuccess(request.originalUrl, drawable, options);
	}
}
