package com.tencent.qzav.utils;

import android.util.Log;

/**
 * Stand-in for the live-video AV engine's (qzav, the maker's SDK) log: lines go to the platform
 * log. The level argument is the engine's detail level; colour level (detailed) logging is off.
 */
public final class QLog {
	private QLog() {
	}

	public static boolean isColorLevel() {
		return false;
	}

	public static void d(String tag, int level, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, int level, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}
}
