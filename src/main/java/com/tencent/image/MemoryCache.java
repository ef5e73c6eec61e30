package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's image cache: least recently used entries go first once the entries' sizes pass
 * maxSize. A bitmap (or bitmap drawable) counts its bytes, anything else counts one.
 */
public class MemoryCache<K, V> extends LruCache<K, V>
{
	public MemoryCache(int maxSize)
	{
		super(maxSize);
	}

	@Override
	protected int sizeOf(K key, V value)
	{
		if (value instanceof Bitmap) {
			return Math.max(1, ((Bitmap) value).getByteCount());
		}
		if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
			return Math.max(1, ((BitmapDrawable) value).getBitmap().getByteCount());
		}
		return 1;
	}

	public void clear()
	{
		evictAll();
	}
}
