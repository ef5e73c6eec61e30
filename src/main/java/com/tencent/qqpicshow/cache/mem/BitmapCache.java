package com.tencent.qqpicshow.cache.mem;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The resource center's thumbnails in memory, by url: at most an eighth of the heap's bytes, the
 * least recently used dropped first. evictAll empties it when the screen closes.
 */
public class BitmapCache {
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			CACHE.put(url, bitmap);
		}
	}

	/** The cached bitmap of url, or null. */
	public static Bitmap get(String url) {
		return url == null ? null : CACHE.get(url);
	}

	public static void evictAll() {
		CACHE.evictAll();
	}
}
