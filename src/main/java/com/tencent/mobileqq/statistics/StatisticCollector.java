package com.tencent.mobileqq.statistics;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

import java.util.Map;

import mqq.app.AppRuntime;

/**
 * Performance and event statistics. The statistics server is not part of this build: each
 * record is written to the log and goes nowhere else.
 */
public class StatisticCollector {
	private static final String TAG = "StatisticCollector";
	private static StatisticCollector sInstance;
	private final Context context;

	private StatisticCollector(Context context) {
		this.context = context == null ? null : context.getApplicationContext();
	}

	public static synchronized StatisticCollector getInstance(Context context) {
		if (sInstance == null)
			sInstance = new StatisticCollector(context);
		return sInstance;
	}

	/** The instance as callers without a context ask for it: on the application's context. */
	public static StatisticCollector getInstance() {
		return getInstance(com.tencent.qphone.base.util.BaseApplication.getContext());
	}

	public Context getContext() {
		return context;
	}

	private static void log(String what) {
		if (QLog.isColorLevel())
			QLog.d(TAG, QLog.CLR, what);
	}

	public void collectPerformance(String uin, String tag, boolean success, long cost, long size,
			Map<String, String> params, String rate) {
		log("performance " + tag + " uin=" + uin + " success=" + success + " cost=" + cost + " size=" + size + " " + params);
	}

	public void collectPerformance(String uin, String tag, boolean success, long cost, long size,
			Map<String, String> params, String rate, boolean realTime) {
		collectPerformance(uin, tag, success, cost, size, params, rate);
	}

	public void collectEvent(String uin, String tag, boolean success, long cost, long size, Map<String, String> params,
			String rate, boolean realTime) {
		log("event " + tag + " uin=" + uin + " success=" + success + " cost=" + cost + " " + params);
	}

	public void reportEvent(String uin, String tag, boolean success, long cost, long size, Map<String, String> params,
			String rate) {
		collectEvent(uin, tag, success, cost, size, params, rate, false);
	}

	public void reportEvent(AppRuntime app, String uin, String tag, String action, int fromType, int count,
			String r2, String r3, String r4, String r5, String r6) {
		log("event " + tag + "|" + action + " uin=" + uin + " from=" + fromType + " count=" + count + " " + r2 + "|" + r3
				+ "|" + r4 + "|" + r5 + "|" + r6);
	}

	/** An event with its peer (toUin), its count and an extra number, and four detail fields. */
	public void reportEvent(AppRuntime app, String uin, String toUin, String tag, String action, int fromType,
			int count, int extra, String r2, String r3, String r4, String r5) {
		log("event " + tag + "|" + action + " uin=" + uin + " to=" + toUin + " from=" + fromType + " count=" + count
				+ " " + r2 + "|" + r3 + "|" + r4 + "|" + r5);
	}

	public void reportAction(AppRuntime app, String uin, String tag, String action, int fromType, int count, String r2,
			String r3, String r4, String r5, String r6) {
		reportEvent(app, uin, tag, action, fromType, count, r2, r3, r4, r5, r6);
	}

	public void reportActionCount(AppRuntime app, String uin, String toUin, String tag, String action, int fromType,
			int count, int extra) {
		log("action " + tag + "|" + action + " uin=" + uin + " to=" + toUin + " count=" + count);
	}

	/** As reportActionCount, for an action of the current account counted count times (r2..r4 its details). */
	public void reportActionCount(AppRuntime app, String action, int count, String r2, String r3, String r4) {
		log("action " + action + "|" + r2 + "|" + r3 + "|" + r4 + " count=" + count);
	}

	/** As reportActionCount, with the detail of the action (the page or entry it came from). */
	public void reportDetailedActionCount(AppRuntime app, String uin, String toUin, String tag, String action,
			String detail, int fromType, int count, int extra) {
		log("action " + tag + "|" + action + "|" + detail + " uin=" + uin + " to=" + toUin + " count=" + count);
	}

	/** Reports states of the account (a setting's value by name), reported whatever their values. */
	public void reportStates(AppRuntime app, String uin, java.util.HashMap<String, Integer> states) {
		log("states uin=" + (uin != null ? uin : this.uin) + " " + states);
	}

	/** The account the reports that name none are for. */
	private String uin;

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void reportClickEvent(AppRuntime app, String uin, String toUin, String tag, String action, int fromType,
			int count, int extra) {
		reportActionCount(app, uin, toUin, tag, action, fromType, count, extra);
	}

	/** Counts an app or page opened from the recommend tab, under its package. */
	public void a(AppRuntime app, String pkg) {
		reportClickEvent(app, "CliOper", "", pkg == null ? "" : pkg, "App_recommend", 0, 0, 0);
	}

	/** Uploads a prepared report record. */
	public void d(AppRuntime app, String record) {
		log("record uin=" + (app == null ? null : app.getAccount()) + " " + record);
	}

	public void reportClickCount(AppRuntime app, String uin, String tag, int count) {
		log("click " + tag + " uin=" + uin + " count=" + count);
	}

	public void reportClickCounts(AppRuntime app, String uin, Object counts) {
		log("clicks uin=" + uin + " " + counts);
	}

	public void reportCounts(AppRuntime app, String tag, Map<String, ?> counts) {
		log("counts " + tag + " " + counts);
	}

	/** Reports the device and app a signed-in account runs on. */
	public void reportBasicInfo(AppRuntime app, String uin) {
		log("basic info uin=" + uin + " device=" + android.os.Build.MODEL + " sdk=" + android.os.Build.VERSION.SDK_INT);
	}

	public void reportPageOpen() {
		log("page open");
	}

	public void reportToAds(String tag, Map<String, String> params) {
		log("ads " + tag + " " + params);
	}
}
