package com.tencent.mobileqq.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's performance reporter (it uploads to the maker's statistics server,
 * which this build does not have): the reported data is written to the log only.
 */
public final class PerformanceReportUtils {
	private static final String TAG = "PerformanceReport";

	private PerformanceReportUtils() {
	}

	/** The time a screen switch took, in ms, for the account and screen type. */
	public static void reportUISwitch(Context context, String account, int type, long cost) {
		Log.d(TAG, "ui switch " + account + " " + type + " " + cost);
	}
}
