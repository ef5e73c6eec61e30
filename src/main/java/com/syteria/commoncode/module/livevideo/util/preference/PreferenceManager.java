package com.syteria.commoncode.module.livevideo.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live-video module's settings files: the default one and named ones kept apart for each
 * signed-in account, and named ones that every account shares.
 */
public class PreferenceManager {

	private static final String DEFAULT_PREFERENCE = "live_video_preference";

	public static SharedPreferences getDefaultPreference(Context context, long uin) {
		return context.getSharedPreferences(DEFAULT_PREFERENCE + "_" + uin, Context.MODE_PRIVATE);
	}

	/** The account's own settings file of that name. */
	public static SharedPreferences getPreference(Context context, long uin, String name) {
		return context.getSharedPreferences(name + "_" + uin, Context.MODE_PRIVATE);
	}

	/** The settings file of that name that every account shares. */
	public static SharedPreferences getGlobalPreference(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
