package com.syteria.util;

import android.os.Environment;
import android.os.StatFs;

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

	/** The bytes free on the external storage, 0 when it is not mounted. */
	public static long getSDCardRemain() {
		if (!isSDCardMounted()) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
