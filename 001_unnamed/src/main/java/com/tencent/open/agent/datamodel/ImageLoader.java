package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageLoadCallback;

public class ImageLoader {
	public static final String TAG = ImageLoader.class.getName();

	protected static final int MAX_CACHE_BYTES = 204800;
	protected static final int MAX_CONCURRENT_LOADS = 4;
	protected static volatile ImageLoader sInstance;
	public static byte[] sLock = new byte[1];

	/**
	 * Lazy singleton with double-checked locking: the second null test stops two threads that both
	 * saw null from each building an instance. sInstance is volatile, so no thread sees a partly
	 * built instance.
	 */
	public static ImageLoader getInstance() {
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new ImageLoader();
				}
			}
		}
		return sInstance;
	}

	// 一级缓存器
	public LruCache memoryCache = new LruCache(50);

	protected ImageLoader() {

	}

	public Bitmap getBitmap(String imageUrl) {
		String key = MD5Utils.c(imageUrl);
		// Cache access shares sLock with singleton creation, so every read and removal is
		// serialized.
		synchronized (sLock) {
			return (Bitmap) memoryCache.get(key);
		}
	}

	public void loadImage(String imageUrl, ImageLoadListener l) {
		ImageCache.a("app",imageUrl,new ImageLoadCallback(this,l,imageUrl));
	}

	public void removeBitmap(String imageUrl) {
		String key = MD5Utils.c(imageUrl);
		synchronized (sLock) {
			memoryCache.remove(key);
		}
		// Clears the disk-level entry too, so a later load fetches again.
		ImageCache.a(imageUrl);
	}

	public interface ImageLoadListener {
		// 图片载入完成后回调
		public void onImageLoaded(String url, Bitmap bitmap, boolean isInMem);
	}


}
