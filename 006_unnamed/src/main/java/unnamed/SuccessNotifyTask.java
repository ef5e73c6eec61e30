/*
 * Holds a request, a drawable and options so one onSuccess call on the request's callback, with
 * its originalUrl, can run later on whichever thread executes this Runnable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.welveno.util.widget.ImageLoader;

public class SuccessNotifyTask implements Runnable{
	final Drawable d;
	final ImageLoader.Options options;
	final ImageLoader.Request request;
	final ImageLoader loader;
	
	
	public SuccessNotifyTask(ImageLoader loader, ImageLoader.Request request, Drawable d, ImageLoader.Options options) {
		this.loader = loader;
		this.d = d;
		this.request = request;
		this.options = options;
	}



	@Override
	public void run() {
		this.request.callback.onSuccess(this.request.originalUrl, this.d, this.options);
	}
}
