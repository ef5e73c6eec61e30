/*
 * Saves a clipped image once its drawable's bounds change. It logs the new bounds, then passes the
 * drawable to ImageLoader.access$1600 together with the file-cache path for the clip cache key of
 * the owning listener's request. ImageLoadListener.onSuccess is what attaches this listener.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.SpecifiedDrawable;
import com.tencent.mobileqq.troop.ablum.image.SpecifiedDrawable$BoundsChangeListener;
import com.syteria.component.util.QZLog;

class ClipBoundsListener implements  SpecifiedDrawable$BoundsChangeListener{
	final ImageLoadListener owner;

	ClipBoundsListener(ImageLoadListener imageloadlistener) {
		this.owner = imageloadlistener;
	}

	@Override
	public void onBoundsChange(SpecifiedDrawable specifieddrawable) {
		QZLog.d("ImageCache", "--saveClipImage-onBoundsChange drawable"+ specifieddrawable.getBounds());
		ImageLoader.access$1600(this.owner.loader,this.owner.loader.fileCache.getPath(this.owner.loader.getClipCacheKey(this.owner.request)), specifieddrawable);
	}
}
