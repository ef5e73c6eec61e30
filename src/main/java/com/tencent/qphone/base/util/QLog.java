package com.tencent.qphone.base.util;

import android.util.Log;

/**
 * The app's log. A message goes to android.util.Log when its level is within the report level:
 * USR (1) always, CLR (2) in color builds, DEV (4) only in develop builds.
 */
public class QLog {
	public static final int USR = 1;
	public static final int CLR = 2;
	public static final int DEV = 4;

	private static int UIN_REPORTLOG_LEVEL = CLR;

	public static void setUIN_REPORTLOG_LEVEL(int level) {
		UIN_REPORTLOG_LEVEL = level;
	}

	public static boolean isColorLevel() {
		return UIN_REPORTLOG_LEVEL >= CLR;
	}

	public static boolean isDevelopLevel() {
		return UIN_REPORTLOG_LEVEL >= DEV;
	}

	private static boolean shown(int level) {
		return level <= UIN_REPORTLOG_LEVEL;
	}

	public static void d(String tag, int level, String msg) {
		d(tag, level, msg, null);
	}

	public static void d(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.d(tag, String.valueOf(msg), tr);
	}

	public static void i(String tag, int level, String msg) {
		i(tag, level, msg, null);
	}

	public static void i(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.i(tag, String.valueOf(msg), tr);
	}

	public static void v(String tag, int level, String msg) {
		v(tag, level, msg, null);
	}

	public static void v(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.v(tag, String.valueOf(msg), tr);
	}

	public static void w(String tag, int level, String msg) {
		w(tag, level, msg, null);
	}

	public static void w(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.w(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, int level, String msg) {
		e(tag, level, msg, null);
	}

	public static void e(String tag, int level, String msg, Throwable tr) {
		if (shown(level))
			Log.e(tag, String.valueOf(msg), tr);
	}

	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}
}
