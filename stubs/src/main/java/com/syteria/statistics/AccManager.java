package com.syteria.statistics;

import android.util.Log;

/**
 * Stand-in for QZone's accurate-statistics reporter (it uploads to the maker's statistics
 * server, which this build does not have): the reported data is written to the log only.
 */
public final class AccManager {
	private static final String TAG = "AccManager";

	private AccManager() {
	}

	/** Uncaught script errors of an embedded QZone page, with its first and current URLs. */
	public static void reportQZoneWebJsError(String data) {
		Log.d(TAG, "web js error " + data);
	}

	/** A jump from this app into the installed zone app, with that app's version. */
	public static void jumpQZone(String versionName) {
		Log.d(TAG, "jump qzone " + versionName);
	}

	/** A zone page opened in the browser. */
	public static void jumpQZoneWap(String url) {
		Log.d(TAG, "jump qzone wap " + url);
	}

	/** Traffic counters as "key:value" pairs joined by ';'. */
	public static void reportTrafficData(String data) {
		Log.d(TAG, "traffic " + data);
	}

	/** Launch time of the feed screen by step ("id:start,end;..."), flagged when under 30 s. */
	public static void reportTimeWithStep(String data, boolean normal) {
		Log.d(TAG, "launch " + data + " " + normal);
	}

	/** Time of a feed refresh by step. */
	public static void reportTimeWithRefresh(String data, boolean success) {
		Log.d(TAG, "refresh " + data + " " + success);
	}

	/** Time of a feed page load by step. */
	public static void reportTimeWithRefreshMore(String data, boolean success) {
		Log.d(TAG, "refresh more " + data + " " + success);
	}
}
