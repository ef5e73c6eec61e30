package com.tencent.mobileqq.statistics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters of user actions, per account and action name, kept on the device (preferences
 * "StatisticAssist") until the periodic report reads them: get returns a counter and starts it
 * again from 0. The reports themselves go nowhere (see StatisticCollector).
 */
public class StatisticAssist {
	private static final String PREFS = "StatisticAssist";

	private static String key(String uin, String name) {
		return uin + "_" + name;
	}

	/** Counts one more of the action name for account uin. */
	public static synchronized void add(Context context, String uin, String name) {
		if (context == null || name == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String k = key(uin, name);
		sp.edit().putInt(k, sp.getInt(k, 0) + 1).commit();
	}

	/** The count of the action name for account uin since it was last read; the counter restarts. */
	public static synchronized int get(Context context, String uin, String name) {
		if (context == null || name == null) {
			return 0;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String k = key(uin, name);
		int value = sp.getInt(k, 0);
		if (value != 0) {
			sp.edit().remove(k).commit();
		}
		return value;
	}
}
