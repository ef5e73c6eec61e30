package com.syteria.component.network.report;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for QZone's click statistics report (the maker's report server, which this build does
 * not have): each reported click is written to the log only.
 */
public final class ClickReport {
	private static final String TAG = "ClickReport";

	private ClickReport() {
	}

	/** A click on a screen of the app appId, from refer, with its action, sub-action and reserve codes. */
	public static void report(int appId, String refer, int[] actions) {
		Log.d(TAG, appId + " " + refer + " " + Arrays.toString(actions));
	}

	/** A click inside a third-party app shown in QZone. */
	public static void report(String appId, String appName, String refer, int[] actions) {
		Log.d(TAG, appId + " " + appName + " " + refer + " " + Arrays.toString(actions));
	}
}
