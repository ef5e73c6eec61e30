package com.tencent.open.component.cache;

import android.content.Context;

import java.io.File;

/**
 * The open platform's file cache: a folder under the app's cache folder, set up once with the
 * context that the first screen hands in.
 */
public class CacheManager {
	private static File cacheDir;

	/** Makes the cache folder the first time; later calls keep it. */
	public static synchronized void init(Context context) {
		if (cacheDir != null || context == null) {
			return;
		}
		File dir = new File(context.getCacheDir(), "open");
		if (dir.isDirectory() || dir.mkdirs()) {
			cacheDir = dir;
		}
	}
}
