package com.tencent.mobileqq.troop.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The thumbnails the troop file rows have shown, kept while the file list is on screen. */
public class RollangleImageView$ImageCache {
	private static RollangleImageView$ImageCache instance;
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized RollangleImageView$ImageCache getInstance() {
		if (instance == null) {
			instance = new RollangleImageView$ImageCache();
		}
		return instance;
	}

	public Bitmap get(String path) {
		return path == null ? null : cache.get(path);
	}

	public void put(String path, Bitmap bitmap) {
		if (path != null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
