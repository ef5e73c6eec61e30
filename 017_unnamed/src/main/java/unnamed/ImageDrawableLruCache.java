/*
 * LRU cache of drawables keyed by string, where the size of each entry is the byte count of the
 * bitmaps behind it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.util.CustomLruCache;
import com.tencent.mobileqq.util.ImageCache;

/**
 * 位图或Drawable的lru控制类
 * 
 *
 */
public class ImageDrawableLruCache extends CustomLruCache<String, Drawable>
{
	//imagecache实例
	final ImageCache cache;

	public ImageDrawableLruCache(ImageCache cache,int i)
	{
		super(i);
		this.cache = cache;
	}

	@Override
	protected int sizeOf(String paramString, Drawable paramDrawable)
	{
		int i = 0;
		Bitmap localBitmap;
		// Bytes are row bytes times height: a bitmap 100 rows high with 400 row bytes counts as
		// 40,000.
		if ((paramDrawable instanceof BitmapDrawable)){
			localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
			if (localBitmap != null)
				return localBitmap.getRowBytes() * localBitmap.getHeight();
		}else if ((paramDrawable instanceof AnimationDrawable)){
			AnimationDrawable localAnimationDrawable = (AnimationDrawable)paramDrawable;
			int k = localAnimationDrawable.getNumberOfFrames();
			// An animation sums its bitmap frames; frames that are not bitmap drawables, or have
			// no bitmap, add nothing.
			for (int m = 0; m < k; m++)
			{
				Drawable localDrawable = localAnimationDrawable.getFrame(m);
				if (!(localDrawable instanceof BitmapDrawable))
					continue;
				localBitmap = ((BitmapDrawable)localDrawable).getBitmap();
				if (localBitmap == null)
					continue;
				int n = localBitmap.getRowBytes();
				int i1 = localBitmap.getHeight();
				i = i + n * i1;
			}
		}
		// Other drawable types, and bitmap drawables without a bitmap, report 0.
		return i;
	}
}
