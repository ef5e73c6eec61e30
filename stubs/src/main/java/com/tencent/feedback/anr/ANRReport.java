/*
 * Stands in for the app maker's crash-report SDK's ANR monitor (not served by any registry). There
 * is no report server: starting the monitor only logs that it runs.
 */
package com.tencent.feedback.anr;

import android.content.Context;
import android.util.Log;

public class ANRReport {
	/** Starts watching the app for "not responding" states. */
	public static void startANRMonitor(Context context) {
		Log.i("ANRReport", "ANR monitor started");
	}
}
