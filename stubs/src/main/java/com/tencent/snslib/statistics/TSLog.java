// Stands in for the log class of the maker's shared SNS library (not part of this build): the
// photo-show plug-in writes its trace lines through it.
package com.tencent.snslib.statistics;

import android.util.Log;

/**
 * One-tag log. A message with arguments is a format string (String.format); a message that the
 * arguments don't fit is written as it is, followed by the arguments.
 */
public class TSLog {
	private static final String TAG = "TSLog";

	public static void v(String msg, Object... args) {
		Log.v(TAG, format(msg, args));
	}

	public static void d(String msg, Object... args) {
		Log.d(TAG, format(msg, args));
	}

	public static void i(String msg, Object... args) {
		Log.i(TAG, format(msg, args));
	}

	public static void w(String msg, Object... args) {
		Log.w(TAG, format(msg, args));
	}

	public static void e(String msg, Object... args) {
		Log.e(TAG, format(msg, args));
	}

	private static String format(String msg, Object[] args) {
		if (args == null || args.length == 0 || msg == null) {
			return String.valueOf(msg);
		}
		try {
			return String.format(msg, args);
		} catch (RuntimeException e) {
			StringBuilder sb = new StringBuilder(msg);
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
			return sb.toString();
		}
	}
}
