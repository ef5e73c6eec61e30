/*
 * Wraps a bitmap as a drawable that also holds, weakly, the ImageLoadTask loading into it, so the
 * task can be found from the drawable without keeping the task alive.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 持有ImageLoadTask弱引用的BitmapDrawable
 * 
 *
 */
public class AsyncImageDrawable extends BitmapDrawable
{
	private final WeakReference<ImageLoadTask> taskReference;

	public AsyncImageDrawable(Resources paramResources, Bitmap paramBitmap,
			ImageLoadTask paramImageLoadTask) {
		super(paramResources, paramBitmap);
		this.taskReference = new WeakReference<ImageLoadTask>(
				paramImageLoadTask);
	}

	/**
	 * Returns null once the task has been garbage-collected, so callers must check the result.
	 */
	public ImageLoadTask getLoadTask() {
		return (ImageLoadTask) this.taskReference.get();
	}
}
