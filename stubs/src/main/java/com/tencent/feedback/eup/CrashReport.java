/*
 * Stands in for the app maker's crash-report SDK (not served by any registry). There is no report
 * server: caught exceptions are logged on the device and kept nowhere else.
 */
package com.tencent.feedback.eup;

import android.util.Log;

public class CrashReport {
	private static final String TAG = "CrashReport";

	/** Logs a caught exception with the caller's message; there is no server to send it to. */
	public static boolean handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
		if (throwable == null) {
			return false;
		}
		Log.w(TAG, "caught in " + (thread == null ? "?" : thread.getName()) + (extraMessage == null ? "" : ": " + extraMessage), throwable);
		return true;
	}
}
