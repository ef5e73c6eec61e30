/*
 * Each public report method passes its fields to the one private log, which joins them with '|'
 * after the account and writes one line. The methods differ only in name and in whether an int
 * extra goes in as the first of the trailing fields. One static flag, set by startReport and
 * cleared by stopReport, gates all of them, so reports made between a stop and the next start are
 * lost. Nothing is queued or kept.
 */
package com.tencent.mobileqq.statistics;

import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

/**
 * Click and event reports. The report server is not part of this build, so each report is
 * written to the log (at color level) and goes nowhere else.
 */
public class ReportController {
	private static final String TAG = "ReportController";
	/**
	 * It is volatile so a stop on one thread is seen by reports on others; it starts true, so
	 * reports are logged before any startReport.
	 */
	private static volatile boolean reporting = true;

	/** One report line: tag|main|sub|to|type|action|from|count|r2|r3|r4|r5. */
	private static void log(AppRuntime app, String tag, String mainAction, String toUin, String subAction, String actionName,
			int fromType, int count, String... rest) {
		// Both checks come before the string is built, so a dropped report allocates nothing.
		if (!reporting || !QLog.isColorLevel())
			return;
		StringBuilder sb = new StringBuilder();
		// A null app gives an empty account field instead of failing. A null string field is
		// appended as the text null. For example, account 123, tag t, main m, to u, sub s, action
		// a, from 1, count 2 gives 123|t|m|u|s|a|1|2.
		sb.append(app == null ? "" : app.getAccount()).append('|').append(tag).append('|').append(mainAction).append('|')
				.append(toUin).append('|').append(subAction).append('|').append(actionName).append('|').append(fromType)
				.append('|').append(count);
		// The trailing fields follow in call order, so a line has twelve fields, or thirteen when
		// an extra number comes first.
		for (String r : rest)
			sb.append('|').append(r);
		QLog.d(TAG, QLog.CLR, sb.toString());
	}

	public static void reportClickEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void reportClickEventRuntime(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void reportClickEventExtended(AppRuntime app, String tag, String mainAction, String toUin,
			String subAction, String actionName, int fromType, int count, int extra, String r2, String r3, String r4,
			String r5) {
		// extra is turned into text and placed before r2, so it becomes the ninth field of the
		// line.
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, String.valueOf(extra), r2, r3, r4, r5);
	}

	public static void reportClick(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void report(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void b(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void reportEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void reportEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, int extra, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, String.valueOf(extra), r2, r3, r4, r5);
	}

	public static void reportClientOperation(AppRuntime app, String tag, String mainAction, String toUin,
			String subAction, String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	public static void reportStoryEvent(AppRuntime app, String tag, String mainAction, String toUin, String subAction,
			String actionName, int fromType, int count, String r2, String r3, String r4, String r5) {
		log(app, tag, mainAction, toUin, subAction, actionName, fromType, count, r2, r3, r4, r5);
	}

	/** Starts reporting for the signed-in account. */
	public static void startReport(AppRuntime app, boolean force) {
		// app and force are not read; this only reopens the gate.
		reporting = true;
	}

	/** Stops reporting; later reports are dropped. */
	public static void stopReport(AppRuntime app) {
		// A report already past the flag check when this runs is still written.
		reporting = false;
	}
}
