package com.tencent.utils;

import android.util.Log;

import com.tencent.common.config.AppSetting;

/**
 * The zone module's short log: lines go to the system log under the caller's tag ("T" when none
 * is given). isIsDebug() tells whether this is a debug build, for the extra detail logs that
 * callers write only then.
 */
public class T {
	private static final String TAG = "T";

	public static boolean isIsDebug() {
		return AppSetting.isDebugVersion;
	}

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
