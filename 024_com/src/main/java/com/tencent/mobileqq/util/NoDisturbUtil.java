/*
 * Decides from a no-disturb preference and the current hour whether a notification may disturb the
 * user.
 */
package com.tencent.mobileqq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.common.app.AbsAppInter;

import java.util.Calendar;

public class NoDisturbUtil {
	public NoDisturbUtil() {
	}

	public static boolean canDisturb(Context context, AbsAppInter absAppInter) {
		boolean disturb = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With the mode on and the app set to notify always or inactive, only hours 8 to 22 allow
		// it, so hour 23 or hour 7 gives false.
		if (sp.getBoolean("no_disturb_mode", false) && (absAppInter.isNotifyAlways() || !absAppInter.isActive())) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if (hour < 23 && hour >= 8) {
				disturb = true;
			}
		} else {
			disturb = true;
		}

		return disturb;
	}
}
