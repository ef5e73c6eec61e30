package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.util.CustomLruCache;
import com.tencent.mobileqq.util.ImageCache;

/**
 * The memory cache of ImageCache, sized in bytes: a bitmap drawable counts its pixels' bytes, any
 * other drawable its drawn size at 4 bytes a pixel (at least 1).
 */
public class ImageLruCache extends CustomLruCache<String, Drawable> {
	final ImageCache cache;

	public ImageLruCache(ImageCache cache, int maxBytes) {
		super(maxBytes);
		this.cache = cache;
	}

	@Override
	protected int sizeOf(String key, Drawable value) {
		if (value instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
			if (bitmap != null) {
				return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight());
			}
		}
		if (value != null) {
			return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4);
		}
		return 1;
	}
}
