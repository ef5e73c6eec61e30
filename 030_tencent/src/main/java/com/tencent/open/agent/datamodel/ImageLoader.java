/*
 * Keeps one shared loader whose in-memory LruCache maps a key made from each URL to a Bitmap;
 * since sizeOf is not overridden, the limit of 50 counts entries, not bytes. Reads and removals
 * take the static LOCK, so they run one at a time. loadImage hands the URL and listener to
 * ImageCache together with a callback object that also holds this loader.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageCacheCallback;

public class ImageLoader
{
	protected static final String TAG = "ImageLoader";

	protected static volatile ImageLoader instance;
	
	protected static final int THREAD_COUNT = 4;
	protected static final int MAX_CACHE_BYTES = 200*1024;
	
	// Bitmaps keyed by the MD5 of their URL
	public LruCache cache = new LruCache(50);
	
	/**
	 * The volatile field lets the unlocked first test see a fully built instance, and the second
	 * test under LOCK keeps two racing threads from each creating one.
	 */
	public static ImageLoader getInstance() {
		if (null == instance) {
			synchronized (LOCK) {
				if (null == instance) 
					instance = new ImageLoader();
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}
	
	/**
	 * Returns null on a miss, as LruCache.get does.
	 */
	public Bitmap getBitmap(String url) {
		String key = MD5Utils.b(url);
		synchronized (LOCK) {
			return (Bitmap)cache.get(key);
		}
	}
	
	public static byte[] LOCK = new byte[1];
	
	public void loadImage(String url, ImageLoadListener listener) {
		ImageCache.a("app", url, new ImageCacheCallback(this, listener, url));
	}
	
	public static interface ImageLoadListener {
		void onImageLoaded(String key, Bitmap b);
	}
	
	public void removeBitmap(String url) {
		String key = MD5Utils.b(url);
		synchronized (LOCK) {
			cache.remove(key);
		}
		ImageCache.a(url);
	}

}
