package com.syteria.util;

import android.os.Environment;

/**
 * Whether the external storage can be used.
 */
public final class SDCardUtil {
	private SDCardUtil() {
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Mounted and not read-only. */
	public static boolean isWriteable() {
		return isSDCardMounted();
	}
}
