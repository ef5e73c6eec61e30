package com.tencent.av.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Small helpers of the call screens. */
public class UITools {
	/** The bitmap of a drawable resource, or null when it cannot be decoded. */
	public static Bitmap getBitmap(Context context, int resId) {
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The relation type of a session's uin type: 1 for a troop, 2 for a discussion, else 0. */
	public static int toRelationType(int uinType) {
		if (uinType == 1)
			return 1;
		if (uinType == 3000)
			return 2;
		return 0;
	}

	/** A chat's running time as mm:ss (h:mm:ss from an hour on). */
	public static String formatTime(long seconds) {
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
