package com.tencent.sc.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The sc screens' settings: the user's choices in the default preferences, and the app's own
 * state in "sc_pref".
 */
public class ScSettingUtil {
	/** The app's own state ("sc_pref"). */
	public static SharedPreferences getPravitePreferences() {
		return BaseApplication.getContext().getSharedPreferences("sc_pref", Context.MODE_PRIVATE);
	}

	/** The app's own state ("sc_pref"), under the name the drafts and message cache use. */
	public static SharedPreferences getSharedPreferences() {
		return getPravitePreferences();
	}

	/** The user's settings (the default preferences). */
	public static SharedPreferences getSettingPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
	}

	/** Whether the screens show the friends' head images (on by default). */
	public static boolean isReadHead() {
		return SCApplication.isReadHead();
	}

	/** Whether a new mood also goes to the QQ signature ("isSyncQQ", off by default). */
	public static boolean isSyncQQ() {
		return getSettingPreferences().getBoolean("isSyncQQ", false);
	}

	/** Whether a new mood also goes to the microblog ("isSyncMB", off by default). */
	public static boolean isSycnMB() {
		return getSettingPreferences().getBoolean("isSyncMB", false);
	}

	/** Whether the app may look up where the user is ("isLbsEnable", on by default). */
	public static boolean isLbsEnable() {
		return getSettingPreferences().getBoolean("isLbsEnable", true);
	}

	/** Whether the user has agreed to send the location with a mood ("isLbsConfirmed"). */
	public static boolean isLbsConfirmed() {
		return getPravitePreferences().getBoolean("isLbsConfirmed", false);
	}

	/** Whether the app asks to be told of new QQ messages ("QQNotify", on by default). */
	public static boolean iscanRegisterQQNotify() {
		return getSettingPreferences().getBoolean("QQNotify", true);
	}

	/** Whether the app asks to be told of new QZone news ("QZoneNotify", on by default). */
	public static boolean iscanRegisterQZoneNotify() {
		return getSettingPreferences().getBoolean("QZoneNotify", true);
	}
}
