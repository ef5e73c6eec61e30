/*
 * Keeps decoded original images in memory keyed by URL, as one process-wide LinkedHashMap in
 * access order. Once it holds more than maxSize (5) entries, it drops the least recently used one.
 * getImageData returns the cached ImageData. On a miss it returns null and submits an
 * ImageLoadTask, built with this cache and the request, to a fixed thread pool. loadImageData
 * fetches the file through FileCachePathUtil and HttpUtil when it is not on disk, decodes it with
 * the screen size, and stores the result under monitor.
 */
package com.tencent.preview.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.preview.ImageData;
import com.tencent.preview.ImageRequest;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ImageLoadTask;

/*
 * 原图的cache，按访问顺序淘汰，size 限制为5。
 */
public class OriginalImageCache extends LinkedHashMap {
	private static final int MAX_CAPACITY = 5;
	// load factor not important here
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	private int screenWidth = 0;
	private int screenHeight = 0;

	public static final int GET_Fail = 1011;

	private static OriginalImageCache originalImageCache = null;
	private static Object lock = new Object();
	private ExecutorService executor = null;

	private int maxSize = MAX_CAPACITY;
	protected Object monitor = new Object();

	/**
	 * Checks again under lock, so only one instance is built. The context of the first call fixes
	 * the screen size for the instance's whole life.
	 */
	public static OriginalImageCache get(Context context) {
		if (originalImageCache == null) {
			synchronized (lock) {
				if (originalImageCache == null) {
					originalImageCache = new OriginalImageCache(context);
				}
			}
		}
		return originalImageCache;
	}

	private OriginalImageCache(Context context) {
		// true selects access order, so each get moves its entry to the newest end and
		// removeEldestEntry drops the least recently read URL.
		super(MAX_CAPACITY, DEFAULT_LOAD_FACTOR, true);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// One thread per processor, so a four-core device runs four loads at once and further
		// tasks wait in the queue.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors() * 1);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// put calls this after inserting. With maxSize 5, adding a sixth distinct URL evicts the
		// eldest entry.
		return size() > maxSize;
	}

	// 按key 生成的图片。每个key的请求都要开线程生成图片。
	private Object getCachedImage(final String url) {
		Object imageData = null;
		if (!TextUtils.isEmpty(url)) {
			if (containsKey(url)) {
				// 如果数据包含，就只执行get函数
				imageData = (Object) get(url);
			} else {
				// 不包含即没有cache 需要开线程去取
				executor.submit(new ImageLoadTask(this));
			}

		}
		return imageData;
	}

	// 按request类型请求得到图片，每个key的请求都开线程生成
	public final ImageData getImageData(final ImageRequest imageRequest) {
		ImageData imageData = null;
		if (null != imageRequest && !TextUtils.isEmpty(imageRequest.url)) {
			// In access order, get reorders entries, so even a read changes the map's structure
			// and must hold monitor.
			synchronized (monitor) {
				if (containsKey(imageRequest.url)) {
					// 如果数据包含，就只执行get函数
					imageData = (ImageData) get(imageRequest.url);
				} else {
					// 不包含即没有cache 需要开线程去取
					executor.submit(new ImageLoadTask(this, imageRequest));
				}
			}

		}
		return imageData;
	}

	private void clearCache() {
		super.clear();
		executor.shutdown();
	}

	// 本地没有缓存文件时先从网络下载，再解码原图并放入cache
	public final ImageData loadImageData(ImageRequest imageRequest) {
		ImageData imageData = null;
		try {
			String cachePath = FileCachePathUtil.getInstance().getCachePath(imageRequest.url);
			File cacheFile = new File(cachePath);
			// Only a missing file triggers a download. The download's result is not checked; the
			// existence test below decides instead.
			if (!cacheFile.exists()) {
				HttpUtil.loadPictureFromNet(imageRequest, cacheFile);
			}
			if (cacheFile.exists()) {
				imageData = ImageUtil.getImageData(cachePath, screenWidth, screenHeight);
			}
			if (imageData != null) {
				// put runs on an executor thread while gets run on the caller; both hold monitor
				// since the map has no synchronization of its own.
				synchronized (monitor) {
					put(imageRequest.url, imageData);
				}
			}
		} catch (Throwable e) {
			// Any error in the path, download or decode returns null, and nothing is put in the
			// map.
			e.printStackTrace();
			imageData = null;
		}
		return imageData;
	}
}
