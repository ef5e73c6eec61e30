/*
 * Stands in for the app maker's crash-report SDK (not served by any registry). There is no report
 * server: caught exceptions are logged on the device and kept nowhere else.
 */
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import com.tencent.feedback.upload.UploadHandleListener;

public class CrashReport {
	private static final String TAG = "CrashReport";
	private static boolean logAble;
	private static boolean crashReportAble;
	private static boolean nativeCrashReportAble;
	private static String deviceId;
	private static String userId;
	private static String productVersion;
	private static CrashHandleListener crashHandleListener;

	public static void setLogAble(boolean able, boolean detail) {
		logAble = able;
	}

	public static void setCrashReportAble(boolean able) {
		crashReportAble = able;
	}

	public static void setNativeCrashReportAble(boolean able) {
		nativeCrashReportAble = able;
	}

	public static void setDeviceId(Context context, String id) {
		deviceId = id;
	}

	public static void setUserId(Context context, String id) {
		userId = id;
	}

	public static void setProductVersion(Context context, String version) {
		productVersion = version;
	}

	public static void initCrashReport(Context context, CrashHandleListener listener, UploadHandleListener uploadListener, boolean enable, CrashStrategyBean strategy) {
		crashHandleListener = listener;
		crashReportAble = enable;
	}

	public static void initNativeCrashReport(Context context, String tombDir, boolean debug) {
	}

	/** Logs a caught exception with the caller's message; there is no server to send it to. */
	public static boolean handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
		if (throwable == null) {
			return false;
		}
		Log.w(TAG, "caught in " + (thread == null ? "?" : thread.getName()) + (extraMessage == null ? "" : ": " + extraMessage), throwable);
		return true;
	}
}
