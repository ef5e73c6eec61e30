package com.tencent.mobileqq.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.QLog;

/**
 * Counters about the troop assistant, per account, kept on the device (preferences
 * "StatisticTroopAssist"): entries into the assistant, uses of the two troop message settings, and
 * how the assistant's unread count changed (to zero, down, up). The periodic report reads them
 * with the get methods, and logReportData then logs them and starts them again from 0; the report
 * itself goes nowhere.
 */
public class StatisticTroopAssist {
	private static final String TAG = "StatisticTroopAssist";
	private static final String PREFS = "StatisticTroopAssist";

	private static final String ENTER_TROOP_ASSIST = "click_enter_troop_assist";
	private static final String TROOP_MSG_SETTING = "click_troop_msg_setting";
	private static final String TROOP_MSG_SETTING2 = "click_troop_msg_setting2";
	private static final String UNREAD_ZERO = "troop_assist_unread_zero";
	private static final String UNREAD_DEC = "troop_assist_unread_dec";
	private static final String UNREAD_MEIBIAN = "troop_assist_unread_meibian";

	private static final String[] ALL = { ENTER_TROOP_ASSIST, TROOP_MSG_SETTING, TROOP_MSG_SETTING2, UNREAD_ZERO,
			UNREAD_DEC, UNREAD_MEIBIAN };

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static synchronized void add(Context context, String uin, String name) {
		if (context != null) {
			SharedPreferences sp = prefs(context);
			String k = uin + "_" + name;
			sp.edit().putInt(k, sp.getInt(k, 0) + 1).commit();
		}
	}

	private static synchronized int get(Context context, String uin, String name) {
		return context == null ? 0 : prefs(context).getInt(uin + "_" + name, 0);
	}

	public static void addClickEnterTroopAssistCount(Context context, String uin) {
		add(context, uin, ENTER_TROOP_ASSIST);
	}

	public static void addClickroopMsgSettingCount(Context context, String uin) {
		add(context, uin, TROOP_MSG_SETTING);
	}

	public static void addClickroopMsgSettingCount2(Context context, String uin) {
		add(context, uin, TROOP_MSG_SETTING2);
	}

	public static int getClickEnterTroopAssistCount(Context context, String uin) {
		return get(context, uin, ENTER_TROOP_ASSIST);
	}

	public static int getClickroopMsgSettingCount(Context context, String uin) {
		return get(context, uin, TROOP_MSG_SETTING);
	}

	public static int getClickroopMsgSettingCount2(Context context, String uin) {
		return get(context, uin, TROOP_MSG_SETTING2);
	}

	public static int getTroopAssistUnreadZeroCount(Context context, String uin) {
		return get(context, uin, UNREAD_ZERO);
	}

	public static int getTroopAssistUnreadDecCount(Context context, String uin) {
		return get(context, uin, UNREAD_DEC);
	}

	public static int getTroopAssistUnreadMeibianCount(Context context, String uin) {
		return get(context, uin, UNREAD_MEIBIAN);
	}

	/** Logs the account's counters as reported and starts them again from 0. */
	public static synchronized void logReportData(Context context, String uin) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = prefs(context);
		SharedPreferences.Editor editor = sp.edit();
		StringBuilder sb = new StringBuilder("reported for ").append(uin).append(':');
		for (String name : ALL) {
			String k = uin + "_" + name;
			sb.append(' ').append(name).append('=').append(sp.getInt(k, 0));
			editor.remove(k);
		}
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, sb.toString());
		}
	}
}
