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
}
