package com.tencent.sc.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.Calendar;

/**
 * The sc app's Application. It keeps the image traffic counters that the traffic screen shows
 * ("key_image_in/out_day", "key_image_in/out_month" in the default preferences) to their day and
 * month.
 */
public class SCApplication extends BaseApplication {

	/** Zeroes the day counters once the day has changed, and the month counters once the month has. */
	public static void clearTrafficData() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
		int month = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH);
		SharedPreferences.Editor editor = sp.edit();
		if (sp.getInt("key_traffic_day", day) != day) {
			editor.putInt("key_image_out_day", 0).putInt("key_image_in_day", 0);
		}
		if (sp.getInt("key_traffic_month", month) != month) {
			editor.putInt("key_image_out_month", 0).putInt("key_image_in_month", 0);
		}
		editor.putInt("key_traffic_day", day).putInt("key_traffic_month", month).commit();
	}
}
