package com.syteria.commoncode.module.livevideo.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The live-video module's settings files: the default one is kept apart for each signed-in account. */
public class PreferenceManager {

	private static final String DEFAULT_PREFERENCE = "live_video_preference";

	public static SharedPreferences getDefaultPreference(Context context, long uin) {
		return context.getSharedPreferences(DEFAULT_PREFERENCE + "_" + uin, Context.MODE_PRIVATE);
	}
}
