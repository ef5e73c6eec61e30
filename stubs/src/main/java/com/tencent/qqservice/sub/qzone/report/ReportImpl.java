package com.tencent.qqservice.sub.qzone.report;

import android.util.Log;

/**
 * Stand-in for QZone's statistics report channel (the maker's report server, which this build
 * does not have): the reported values are written to the log only.
 */
public final class ReportImpl {
	private static final String TAG = "ReportImpl";

	private ReportImpl() {
	}

	/** The account that later reports are counted for; switched is true when it is another account. */
	public static void setUserId(String uin, boolean switched) {
		Log.d(TAG, "user " + uin + (switched ? " (switched)" : ""));
	}

	/** The day's eight traffic counters, in QZoneTrafficService's order. */
	public static void onTrafficAction(long[] values) {
		StringBuilder b = new StringBuilder("traffic");
		for (long v : values) {
			b.append(' ').append(v);
		}
		Log.d(TAG, b.toString());
	}

	/** One photo download's outcome: whether it succeeded, its fail code and how long it took. */
	public static void onPhotoAction(PhotoOperationReport report) {
		if (report != null) {
			Log.d(TAG, "photo " + (report.success ? "ok" : "fail " + report.failCode) + " " + report.startTime + "ms "
					+ report.serverUrl);
		}
	}
}
