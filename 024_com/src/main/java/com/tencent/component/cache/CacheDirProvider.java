package com.tencent.component.cache;

import android.content.Context;

import java.io.File;

/** The cache roots on the SD card: the app's external cache folder, or a named folder of its external files; null when unmounted. */
public class CacheDirProvider {
	public static File getDir(Context context) {
		if (!CacheManager.isExternalAvailable()) {
			return null;
		}
		File root = context.getExternalCacheDir();
		return root == null ? null : new File(root, "qzone");
	}

	public static File getDir(Context context, String name) {
		if (!CacheManager.isExternalAvailable()) {
			return null;
		}
		File root = context.getExternalFilesDir(null);
		return root == null ? null : new File(root, name);
	}
}
