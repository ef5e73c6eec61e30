/*
 * Builds and hands out a single process-wide bitmap LRU cache keyed by integers, through a lazily
 * created singleton. The first call to getBitmapCache sizes the cache from the device's per-app
 * memory class, read through TextEnv's context, caps it at a fixed ceiling, and measures entries
 * in bytes.
 */
package com.tencent.plato.sdk.element.celltext;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class TextCellLayoutCache {

	/**
	 * Ceiling on the cache budget in bytes (50 MiB), applied after scaling by the memory class.
	 */
	private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;
	private static final Object LOCK_CacheMap = new Object();
	private static volatile LruCache<Integer, Bitmap> ViewBitmapCacheMap = null;

	private TextCellLayoutCache() {
	}
	/**
	 * Bytes of cache per megabyte of memory class: memory class 256 gives 128 KiB × 256 = 32 MiB,
	 * while 512 would give 64 MiB and is clipped to 50 MiB.
	 */
	private static final int qzoneProcessCacheSize = 128 * 1024;

	private static class SingletonHolder {
		private static final TextCellLayoutCache instance = new TextCellLayoutCache();
	}

	public static TextCellLayoutCache get() {
		return SingletonHolder.instance;
	}

	public LruCache<Integer, Bitmap> getBitmapCache() {
		// Double-checked lazy creation; the field is volatile, so every path sees a fully built
		// cache.
		if (ViewBitmapCacheMap == null) {
			synchronized (LOCK_CacheMap) {
				if (ViewBitmapCacheMap == null) {
					ActivityManager MyManager = (ActivityManager) TextEnv
							.getContext().getSystemService(Context.ACTIVITY_SERVICE);
					int CacheSize = qzoneProcessCacheSize
							* MyManager.getMemoryClass();
					if (CacheSize > TextCellLayoutCache.MAX_CACHE_SIZE) {
						CacheSize = TextCellLayoutCache.MAX_CACHE_SIZE;
					}
					ViewBitmapCacheMap = new LruCache<Integer, Bitmap>(CacheSize) {
						protected int sizeOf(Integer key, Bitmap value) {
							// Entry weight is the bitmap's pixel byte count, so the max size above
							// is in bytes, not entries.
							return value.getRowBytes() * value.getHeight();
						}
					};
				}
			}
		}

		return ViewBitmapCacheMap;
	}

}
