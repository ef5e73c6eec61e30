package com.tencent.qqpicshow.cache.storage;

import com.tencent.qqpicshow.Configuration;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The cache file of a downloaded resource: named by the MD5 of its url, in the ".cache" folder of
 * the plug-in's storage home, so one url always maps to one file.
 */
public class HashCacheStorage implements Storage {
	private static final String CACHE_DIR = ".cache";

	private final String url;

	public HashCacheStorage(String url) {
		this.url = url;
	}

	@Override
	public File getFile() {
		File dir = new File(Configuration.getInstance().getStorageHome(), CACHE_DIR);
		return new File(dir, hash(url == null ? "" : url));
	}

	private static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
