/*
 * Relays image-loader callbacks to an AsyncImageableImpl held only through a weak reference, so a
 * pending load does not keep it reachable. Each callback returns early if the target was
 * collected, or if isStale returns true for the url and the options' extra (null when options is
 * null). Otherwise, cancel resets the load state and shows the default image. Failure does the
 * same after notifying. Load applies the drawable then notifies, and progress is forwarded.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.component.util.AssertUtil;
import com.syteria.widget.AsyncImageable.AsyncImageableImpl;

import java.lang.ref.WeakReference;

public class WeakImageLoadListener implements ImageLoadListener
{
	private WeakReference<AsyncImageableImpl> implRef;

	public WeakImageLoadListener(AsyncImageableImpl impl) {
		// A null target is asserted against, since every callback relies on it.
		AssertUtil.assertTrue(impl != null);
		this.implRef = new WeakReference<>(impl);
	}

	@Override
	public void onImageCanceled(String url, Options options) {
		AsyncImageableImpl impl = getImpl();
		if (impl == null)
			return;
		if (impl.isStale(url, options == null ? null : options.extra))
			return;

		impl.resetLoadState();
		impl.showDefaultImage();
	}

	@Override
	public void onImageFailed(String url, Options options) {
		AsyncImageableImpl impl = getImpl();
		if (impl == null)
			return;
		if (impl.isStale(url, options == null ? null : options.extra))
			return;

		impl.notifyFailed();
		impl.resetLoadState();
		impl.showDefaultImage();
	}

	@Override
	public void onImageLoaded(String url, Drawable drawable, Options options) {
		AsyncImageableImpl impl = getImpl();
		if (impl == null)
			return;
		if (impl.isStale(url, options == null ? null : options.extra))
			return;

		// Applied before notifyLoaded, so anything notified can already read the new drawable.
		impl.applyDrawable(drawable);

		impl.notifyLoaded();
	}

	@Override
	public void onImageProgress(String url, float progress, Options options) {
		AsyncImageableImpl impl = getImpl();
		if (impl == null)
			return;
		if (impl.isStale(url, options == null ? null : options.extra))
			return;

		impl.notifyProgress(progress);
	}

	private AsyncImageableImpl getImpl() {
		return this.implRef.get();
	}
}
