package com.tencent.qqpicshow.util;

import android.os.Environment;

/** The storage card: whether it is there, and whether it has room. */
public class SDCardUtil {
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when the card has less free room than size bytes. */
	public static boolean checkNeedSize(long size) {
		return Environment.getExternalStorageDirectory().getUsableSpace() < size;
	}
}
