/*
 * Image-cache callback for a NetworkDownloadListener task. Each outcome gets a value from
 * ImageLoader._access$000 for the task's target, with flag true, and passes it to a static
 * ImageLoader helper. Then, when needRefresh is set, it calls getFile on _access$500 with the
 * request's fileName. Cancellation uses _access$100, and failure uses _access$200.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.welveno.util.image.ImageCacheService;
import com.welveno.util.widget.ImageLoader;

class ImageLoadListener2 implements ImageCacheService.ImageCacheListener {
	final NetworkDownloadListener task;
	final boolean needRefresh;

	ImageLoadListener2(NetworkDownloadListener task,
			boolean needRefresh) {
		this.task = task;
		this.needRefresh = needRefresh;
	}

	public void onLoadCancelled(String requestKey) {
		ImageLoader._access$100(this.task.loader, this.task.target,
				ImageLoader._access$000(this.task.loader, this.task.target,
						true));
		if (this.needRefresh)
			ImageLoader._access$500(this.task.loader).getFile(
					this.task.request.fileName);
	}

	public void onLoadFailed(String requestKey, Throwable error) {
		ImageLoader._access$200(this.task.loader, this.task.target,
				ImageLoader._access$000(this.task.loader, this.task.target,
						true));
		if (this.needRefresh)
			ImageLoader._access$500(this.task.loader).getFile(
					this.task.request.fileName);
	}

	public void onLoadSucceeded(String requestKey, Drawable drawable) {
		// Success applies the drawable through _access$400 only when _access$300 accepts it.
		// Otherwise it takes the same _access$200 path as a failure.
		if (ImageLoader._access$300(drawable))
			ImageLoader._access$400(this.task.loader, this.task.target,
					ImageLoader._access$000(this.task.loader, this.task.target,
							true), drawable);
		else
			ImageLoader._access$200(this.task.loader, this.task.target,
					ImageLoader._access$000(this.task.loader, this.task.target,
							true));
		if (this.needRefresh)
			ImageLoader._access$500(this.task.loader).getFile(
					this.task.request.fileName);
	}
}
