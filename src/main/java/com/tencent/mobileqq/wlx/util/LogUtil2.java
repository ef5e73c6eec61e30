package com.tencent.mobileqq.wlx.util;

import android.util.Log;

/** The plug-in's log, under one tag prefix. */
public class LogUtil2 {
	private static final String PREFIX = "wlx.";

	public static void log(String tag, String msg) {
		Log.i(PREFIX + tag, formatMessage(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(PREFIX + tag, formatMessage(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(PREFIX + tag, formatMessage(msg));
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(PREFIX + tag, formatMessage(msg), t);
	}

	public static void logError(String tag, String msg, Throwable t) {
		error(tag, msg, t);
	}

	/** The message with the thread that logs it, e.g. "[main] start request". */
	public static String formatMessage(String msg) {
		return "[" + Thread.currentThread().getName() + "] " + (msg == null ? "" : msg);
	}
}
