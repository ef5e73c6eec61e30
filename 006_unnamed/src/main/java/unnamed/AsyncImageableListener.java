/*
 * Relays image loader callbacks to an AsyncImageableImpl that is held only through a weak
 * reference, so a pending load does not keep the target alive. Each callback drops the event if
 * the impl has been collected, or if isUrlChanged reports that the impl now wants a different url
 * or options key; only the current request changes state. Cancel and failure both clear the
 * loading state and report that loading stopped, and failure shows the fail image first. Success
 * sets the drawable and then notifies, and progress forwards the fraction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.welveno.util.widget.AsyncImageable;
import com.welveno.util.widget.ImageLoader;
import com.syteria.component.util.AssertUtil;

import java.lang.ref.WeakReference;

public class AsyncImageableListener implements ImageLoader.ImageLoadListener {

	public AsyncImageableListener(AsyncImageable.AsyncImageableImpl impl) {
		// Asserted non-null, so a later null from ref.get() means the impl has been garbage
		// collected.
		AssertUtil.assertTrue(impl != null);
		this.ref = new WeakReference<>(impl);
	}
	
	private AsyncImageable.AsyncImageableImpl getImpl(){
		return ref.get();
	}
	
	@Override
	public void onCancel(String url, ImageLoader.Options options) {

		AsyncImageable.AsyncImageableImpl impl = getImpl();
		if (impl != null && !AsyncImageable.AsyncImageableImpl.isUrlChanged(impl, url, options == null? null :options.key)) {
			AsyncImageable.AsyncImageableImpl.clearLoadingState(impl);
			AsyncImageable.AsyncImageableImpl.notifyLoadStopped(impl);
		}
	}

	@Override
	public void onFailure(String url, ImageLoader.Options options) {

		AsyncImageable.AsyncImageableImpl impl = getImpl();

		if (impl != null && !AsyncImageable.AsyncImageableImpl.isUrlChanged(impl, url, options == null? null :options.key)) {
			AsyncImageable.AsyncImageableImpl.showFailImage(impl);
			AsyncImageable.AsyncImageableImpl.clearLoadingState(impl);
			AsyncImageable.AsyncImageableImpl.notifyLoadStopped(impl);
		}
	}

	@Override
	public void onSuccess(String url, Drawable drawable, ImageLoader.Options option) {

		AsyncImageable.AsyncImageableImpl impl = getImpl();

		if (impl != null && !AsyncImageable.AsyncImageableImpl.isUrlChanged(impl, url, option == null? null :option.key)) {
			AsyncImageable.AsyncImageableImpl.setLoadedDrawable(impl, drawable);
			AsyncImageable.AsyncImageableImpl.notifySuccess(impl);
		}
	}

	@Override
	public void onProgress(String url, float progress, ImageLoader.Options option) {
		AsyncImageable.AsyncImageableImpl impl = getImpl();
		
		if (impl != null && !AsyncImageable.AsyncImageableImpl.isUrlChanged(impl, url, option == null? null :option.key)) {
			AsyncImageable.AsyncImageableImpl.notifyProgress(impl, progress);
		}
	}

	private WeakReference<AsyncImageable.AsyncImageableImpl> ref;

}
