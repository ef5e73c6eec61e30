/*
 * Reads and writes per-account flags and strings: each call opens the private preferences file
 * named from the account's uin, so each account's settings are kept apart. The named getters and
 * setters share fixed keys, so a getter sees only what its matching setter wrote under the same
 * uin. Writes go through apply.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-account settings kept in the shared preferences file of the account's uin. */
public class SharedPreUtils
{
	private static SharedPreferences prefs(Context context, String uin)
	{
		// A null uin gives the file "mobileQQ_null", which every call made with a null uin shares.
		return context.getSharedPreferences("mobileQQ_" + uin, Context.MODE_PRIVATE);
	}

	public static boolean getBooleanPref(Context context, String uin, String key, boolean def)
	{
		return prefs(context, uin).getBoolean(key, def);
	}

	public static void setBooleanPref(Context context, String uin, String key, boolean value)
	{
		// apply returns before the write reaches disk, but a read right after still sees the new
		// value, as the in-memory copy is updated at once.
		prefs(context, uin).edit().putBoolean(key, value).apply();
	}

	public static String getConfigString(Context context, String uin, String key)
	{
		// A missing key gives the empty string rather than null, so an unset key reads the same as
		// one set to "".
		return prefs(context, uin).getString(key, "");
	}

	public static void setConfigString(Context context, String uin, String key, String value)
	{
		prefs(context, uin).edit().putString(key, value).apply();
	}

	public static void setAutoLoginSharePre(Context context, String uin, boolean autoLogin)
	{
		setBooleanPref(context, uin, "auto_login", autoLogin);
	}

	public static void setSavePswSharePre(Context context, String uin, boolean savePassword)
	{
		setBooleanPref(context, uin, "save_password", savePassword);
	}

	public static void setSelectedTroops(Context context, String uin, String troops)
	{
		setConfigString(context, uin, "selected_troops", troops);
	}

	public static String getSelectedTroops(Context context, String uin)
	{
		return getConfigString(context, uin, "selected_troops");
	}

	public static void setMergeGuideShown(Context context, String uin, boolean shown)
	{
		setBooleanPref(context, uin, "merge_guide_shown", shown);
	}

	public static boolean isMergeGuideShown(Context context, String uin)
	{
		return getBooleanPref(context, uin, "merge_guide_shown", false);
	}

	/** True until setFirstRunApp(false) for this account. */
	public static boolean getFirstRunApp(Context context, String uin)
	{
		return getBooleanPref(context, uin, "first_run_app", true);
	}

	public static void setFirstRunApp(Context context, String uin, boolean first)
	{
		setBooleanPref(context, uin, "first_run_app", first);
	}

	/** True until the translate bubble has appeared once for this account. */
	public static boolean getTranslateBubbleFirstAppear(Context context, String uin)
	{
		return getBooleanPref(context, uin, "translate_bubble_first", true);
	}

	public static void setTranlateBubbleFirstAppear(Context context, String uin)
	{
		// This method only clears the flag; after it runs, getTranslateBubbleFirstAppear returns
		// false for this uin.
		setBooleanPref(context, uin, "translate_bubble_first", false);
	}
}
