/*
 * Reports whether a URL's cached file exists, with the path derived through HashCacheStorage; an
 * empty or null URL gives false.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;

import java.io.File;

public class ResourceHelper {
	public static boolean existLocalUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		} else {
			File localFile = new HashCacheStorage(url).getFile();
			return localFile.exists();
		}
	}
}
