// Stands in for the messaging platform SDK's settings helper (not part of this build): on/off settings
// of an account (or of the app, when uin is null) kept in SharedPreferences.
package com.tencent.mobileqq.msf.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingCloneUtil {
	private static final String PREFS = "mobileQQ";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String keyOf(String uin, String key) {
		return uin == null ? key : key + "_" + uin;
	}

	/** The setting's value, or def when it was never written. The title only names it on screen. */
	public static boolean readValue(Context context, String uin, String title, String key, boolean def) {
		if (context == null || key == null) {
			return def;
		}
		return prefs(context).getBoolean(keyOf(uin, key), def);
	}

	public static void writeValue(Context context, String uin, String title, String key, boolean value) {
		if (context == null || key == null) {
			return;
		}
		prefs(context).edit().putBoolean(keyOf(uin, key), value).commit();
	}
}
