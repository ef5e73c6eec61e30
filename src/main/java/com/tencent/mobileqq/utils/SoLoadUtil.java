package com.tencent.mobileqq.utils;

import android.content.Context;

/** Loads a library shipped with the app. */
public class SoLoadUtil {
	public static boolean loadNativeLibrary(Context context, String name, int flags, boolean retry) {
		System.loadLibrary(name);
		return true;
	}
}
