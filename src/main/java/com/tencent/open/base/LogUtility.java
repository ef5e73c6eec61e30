package com.tencent.open.base;

import com.tencent.qphone.base.util.QLog;

/** The open platform's (app centre and its downloads) log: lines go to the app's log. */
public class LogUtility {
	private static final String TAG = "OpenPlatform";

	public static void i(String msg) {
		QLog.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		QLog.i(tag, msg);
	}

	public static void e(String msg) {
		QLog.e(TAG, msg);
	}

	public static void b(String tag, String msg) {
		QLog.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		QLog.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		QLog.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		QLog.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		QLog.i(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		QLog.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		QLog.d(tag, msg);
	}

	public static void wns_e(String tag, String msg) {
		QLog.e(tag, msg);
	}
}
