/*
 * An LRU cache of drawables keyed by string, whose sizeOf charges each entry the bytes of its
 * bitmaps; the ImageCache is only stored here.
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

	public ImageDrawableLruCache(ImageCache cache,int maxSize)
	{
		super(maxSize);
		this.cache = cache;
	}

	@Override
	protected int sizeOf(String key, Drawable value)
	{
		int size = 0;
		Bitmap bitmap;
		// A bitmap costs rowBytes times height, e.g. 400 bytes per row times 300 rows gives
		// 120000; a null bitmap or any other drawable type counts as 0.
		if ((value instanceof BitmapDrawable)){
			bitmap = ((BitmapDrawable)value).getBitmap();
			if (bitmap != null)
				return bitmap.getRowBytes() * bitmap.getHeight();
		}else if ((value instanceof AnimationDrawable)){
			AnimationDrawable animation = (AnimationDrawable)value;
			int frameCount = animation.getNumberOfFrames();
			// Frame sizes are summed, skipping frames that are not bitmaps or have no bitmap.
			for (int frameIndex = 0; frameIndex < frameCount; frameIndex++)
			{
				Drawable frame = animation.getFrame(frameIndex);
				if (!(frame instanceof BitmapDrawable))
					continue;
				bitmap = ((BitmapDrawable)frame).getBitmap();
				if (bitmap == null)
					continue;
				int rowBytes = bitmap.getRowBytes();
				int height = bitmap.getHeight();
				size = size + rowBytes * height;
			}
		}
		return size;
	}
}
