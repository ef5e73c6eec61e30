/*
 * Reports one cache load back to an ImageLoader. Each callback first calls the loader's access$
 * helpers with the cache key and the value access$300 returns for it. When notify is set, it then
 * releases the request's key in the loader's file cache. onError and onSuccess fill the single
 * Result and pass it with the request to access$1300. After a success, a ClipBoundsListener may be
 * attached to the saved drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import com.tencent.mobileqq.troop.ablum.cache.ImageCacheService$ImageCacheListener;
import com.tencent.mobileqq.troop.ablum.image.ImageDrawable;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Request;
import com.tencent.mobileqq.troop.ablum.image.Result;
import com.tencent.mobileqq.troop.ablum.image.SpecifiedDrawable;
import com.syteria.component.util.QZLog;

public class ImageLoadListener implements ImageCacheService$ImageCacheListener {
	/** 成员变量 */
	final ImageLoader loader;
	final CacheKey key;
	/**
	 * When true, all three callbacks release request.key in the loader's file cache.
	 */
	final boolean notify;
	final ImageLoader$Request request;
	/**
	 * Created once in the constructor and shared by onError and onSuccess.
	 */
	final Result result;

	/**
	 * 构造函数，初始化ImageLoader、CacheKey、标志notify、Request
	 * 
	 * @param loader
	 * @param key
	 * @param notify
	 * @param request
	 */
	public ImageLoadListener(ImageLoader loader, CacheKey key, boolean notify,
			ImageLoader$Request request) {
		this.loader = loader;
		this.key = key;
		this.notify = notify;
		this.request = request;
		this.result = new Result();
	}

	@Override
	public void onStart(String url) {
		ImageLoader.access$600(this.loader, this.key, ImageLoader.access$300(
				this.loader, this.key, true));
		if (this.notify)
			this.loader.fileCache.release(this.request.key);
	}

	@Override
	public void onError(String url, boolean cancel, Throwable e) {
		ImageLoader.access$700(this.loader, this.key, ImageLoader.access$300(this.loader,this.key, true));
		// A cancelled load releases the file cache entry even when notify is false.
		if ((this.notify) || (cancel)) {
			this.loader.fileCache.release(this.request.key);
		}
		this.result.setError(e);
		ImageLoader.access$1300(this.loader,this.request, this.result);
	}

	@Override
	public void onSuccess(String url, Drawable d) {
		Drawable savedDrawable = null;
		// Only a valid drawable is passed to access$400. Its return becomes savedDrawable, which
		// otherwise stays null and so blocks the clip step below.
		if (ImageLoader.isDrawableValid(d)) {
			savedDrawable = ImageLoader.access$400(this.loader,this.key, ImageLoader.access$300(this.loader, this.key, true),d);
		} else {
			ImageLoader.access$700(this.loader, this.key,ImageLoader.access$300(this.loader, this.key, true));
		}
		if (this.notify) {
			this.loader.fileCache.release(this.request.key);
		}
		// Success is reported only for a valid drawable; an invalid one is reported as an error.
		if (ImageLoader.isDrawableValid(d)) {
			this.result.setSuccess();
		} else {
			this.result.setError(new IllegalStateException("invalid drawable"));
		}
		ImageLoader.access$1300(this.loader, this.request,this.result);
		// The clip step needs a network URL, an ImageDrawable, clip options with clipping on,
		// saving not skipped and both clip sizes above zero, and a saved SpecifiedDrawable with a
		// positive intrinsic size.
		if ((URLUtil.isNetworkUrl(this.request.url))
				&& (ImageLoader.isDrawableValid(d))
				&& ((d instanceof ImageDrawable))
				&& ((this.key.options != null)
						&& (this.key.options.needClip == true)
						&& (this.key.options.skipClipSave == false)
						&& (this.key.options.clipWidth > 0)
						&& (this.key.options.clipHeight > 0)
						&& (savedDrawable != null)
						&& ((savedDrawable instanceof SpecifiedDrawable))
						&& (savedDrawable.getIntrinsicWidth() > 0) && (savedDrawable
						.getIntrinsicHeight() > 0))) {
			int realWidth = ((ImageDrawable) d).getBitmapWidth();
			int realHeight = ((ImageDrawable) d).getBitmapHeight();
			// Compares pixel areas. For example, a 1000*800 bitmap (800000) against a 200*200
			// saved drawable (40000) passes, so the listener is attached only when the decoded
			// bitmap is larger.
			if (realWidth * realHeight > savedDrawable.getIntrinsicWidth()* savedDrawable.getIntrinsicHeight()) {		
				QZLog.d("ImageCache", "--saveClipImage--notifysucce"
						+ "d bitmap width*height:" + realWidth + "*"
						+ realHeight + " ,clipWidth*clipHeight:"
						+ this.key.options.clipWidth + "*" + this.key.options.clipHeight
						+ " ,drawable width*height"
						+ savedDrawable.getIntrinsicWidth() + "*"
						+ savedDrawable.getIntrinsicHeight());
				((SpecifiedDrawable) savedDrawable).setBoundsChangeListener(new ClipBoundsListener(this));
			}
		}
	}
}
