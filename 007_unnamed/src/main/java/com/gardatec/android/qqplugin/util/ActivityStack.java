/*
 * Keeps a static list of open activities so that finishAll() can finish all of them at once. It
 * also holds shared static report fields and two code-to-name tables. report() turns a bank code
 * and a card type into one pipe-separated line and adds it to pendingReports for later sending.
 */
package com.gardatec.android.qqplugin.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录打开的activity, 并收集汇报数据
 */

public class ActivityStack {
	private static final String TAG = ActivityStack.class.getSimpleName();

	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Only reportTag gets an initializer (""); the other strings start as null.
	 */
	public static String uin, openId, appId, channel, sdkVersion, userAgent,
			platform, deviceModel, osVersion, reportTag = "";
	public static int statusCode, errorCode, reportCount = 0, netType;
	public static List<String> pendingReports = new ArrayList<String>();
	public static final HashMap<String, String> bankNames = new BankNameMap();
	public static final HashMap<String, String> cardTypes = new CardTypeMap();

	/**
	 * 结束所有activity
	 */
	public static void finishAll() {
		if (activities != null) {
			for (Activity activity : activities) {
				if (activity != null) {
					LogUtil.log(TAG, new Object[] { "activity ",
							activity.getClass().getSimpleName(),
							" is finishing..." });
					activity.finish();
				}
			}
			// Clearing after the loop leaves the list empty even for entries that were null and
			// skipped.
			activities.clear();
		}
	}

	/**
	 * 添加activity
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		// Null activities and any class whose simple name is exactly "MainActivity" are never
		// tracked, so finishAll() never finishes them.
		if ((activity != null)
				&& (!activity.getClass().getSimpleName()
						.equals("MainActivity"))) {
			activities.add(activity);
			LogUtil.log(TAG, new Object[] { "activity list add ",
					activity.getClass().getSimpleName() });
		}
	}

	/**
	 * 删除activity
	 * 
	 * @param activity
	 */
	public static void removeActivity(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
			LogUtil.log(TAG, new Object[] { "activity list remove ",
					activity.getClass().getSimpleName() });
		}
	}

	/**
	 * 汇报数据
	 * 
	 * @param bankcode
	 * @param cardtype
	 */
	public static void report(String bankcode, String cardtype) {
		String report_str = reportTag;
		// An unknown bank code or card type yields null, and string concatenation then writes it
		// as "null".
		String bankname = bankNames.get(bankcode);
		String ca = cardTypes.get(cardtype);

		// With reportTag "T", bank name "B" and card name "C", the finished line is
		// "Plugin_report|T||B|C|0|1|0|android||||".
		report_str = "Plugin_report" + "|" + report_str;
		report_str += "||" + bankname + "|" + ca + "|"
				+ 0 + "|" + 1 + "|" + 0 + "|android|";
		report_str += "|||";
		pendingReports.add(report_str);
	}
}
