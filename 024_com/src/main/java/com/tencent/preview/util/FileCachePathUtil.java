/*
 * Maps an image key to a file path inside one cache directory, which is chosen once when the
 * shared instance is built. That directory is QQPHOTO_PATH when SDCardUtil reports a mounted card,
 * otherwise the app's cache directory, with "original" appended directly to the string and the
 * directory created if missing. getCachePath returns keys that already start with
 * AppConstants.SD_CARD unchanged. Any other key is joined to that directory as the value MD5.toMD5
 * gives for it.
 */
package com.tencent.preview.util;

import android.content.Context;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qzone.app.AppConstants;
import com.syteria.util.SDCardUtil;

import java.io.File;

public class FileCachePathUtil {
	public static final String QQPHOTO_PATH = AppConstants.FILE_DIR_QZONE_PATH
			+ "Photo/";
	private String cacheDir;
	private FileCachePathUtil() {
		Context context = BaseApplication.getContext();
		cacheDir = SDCardUtil.isSDCardMounted() ? QQPHOTO_PATH : context
				.getCacheDir().getAbsolutePath();
		cacheDir += "original";
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
	}

	/**
	 * Makes the same card-or-cache choice as the constructor but appends subDir instead of
	 * "original", replacing cacheDir for every later getCachePath call on the shared instance.
	 */
	private void setCacheDir(String subDir){
		Context context = BaseApplication.getContext();
		cacheDir = SDCardUtil.isSDCardMounted() ? QQPHOTO_PATH : context
				.getCacheDir().getAbsolutePath();
		cacheDir += subDir;
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
	}

	private static FileCachePathUtil instance = null;
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static FileCachePathUtil getInstance() {
		if (instance == null) {
			instance = new FileCachePathUtil();
		}
		return instance;
	}

	public final String getCachePath(String key) {

	    if (key.startsWith(AppConstants.SD_CARD)) {
	        return key;
	    }
		// A given key always yields the same path, so a file written for it once is found again on
		// later calls.
		String cachePath = cacheDir + File.separator
				+ getFileNameForKey(key);
		return cachePath;

	}

	private static String getFileNameForKey(String key) {
		String filename = MD5.toMD5(key);
		return filename;
	
	}
}
