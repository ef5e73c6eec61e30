/*
 * Opens the file HashCacheStorage maps a URL to, returning null instead of throwing if opening
 * fails.
 */
package com.tencent.qqpicshow.util;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;

import java.io.FileInputStream;
import java.io.InputStream;

public class URLMapper {

	public static InputStream open(String url){
		HashCacheStorage cs = new HashCacheStorage(url);
		InputStream ins = null;
		try {
			ins = new FileInputStream(cs.getFile());
		} catch (Exception e) {
		}
		return ins;
	}

}
