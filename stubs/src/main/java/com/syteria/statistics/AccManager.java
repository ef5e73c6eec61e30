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

	/** Traffic counters as "key:value" pairs joined by ';'. */
	public static void reportTrafficData(String data) {
		Log.d(TAG, "traffic " + data);
	}
}
