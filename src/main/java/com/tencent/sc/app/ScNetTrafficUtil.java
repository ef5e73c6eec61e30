package com.tencent.sc.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Adds image bytes to the traffic counters that the traffic screen shows: type 1 is sent
 * ("key_image_out_*"), type 2 received ("key_image_in_*"), each for the day and the month.
 */
public class ScNetTrafficUtil {
	public static synchronized void trafficStatuts(int length, int type) {
		if (length <= 0 || (type != 1 && type != 2)) {
			return;
		}
		SCApplication.clearTrafficData();
		String dir = type == 1 ? "out" : "in";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
		sp.edit().putInt("key_image_" + dir + "_day", sp.getInt("key_image_" + dir + "_day", 0) + length)
				.putInt("key_image_" + dir + "_month", sp.getInt("key_image_" + dir + "_month", 0) + length)
				.commit();
	}
}
