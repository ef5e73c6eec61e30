/*
 * Decides whether the notification light is shown. A per-account preference (on by default) or the
 * app's block flag turns it off, unless the app's forced flag overrides the block. When no-disturb
 * mode is set, the light is also off from 23:00 until 08:00.
 */
package com.tencent.mobileqq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.common.app.AbsAppInter;

import java.util.Calendar;

public class NotifyLightUtil {
    public static boolean isShowNofityLight(Context ctx, AbsAppInter app) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (!mPrefs.getBoolean(ctx.getString(2131494554) + app.getAccount(), true) || (!app.isNotifyLightForced() && app.isNotifyLightBlocked())) {
            return false;
        }
        if (!mPrefs.getBoolean("no_disturb_mode", false)) {
            return true;
        }
        // Field 11 is Calendar.HOUR_OF_DAY, which runs from 0 to 23 in local time.
        int hour = Calendar.getInstance().get(11);
        if (hour >= 23 || hour < 8) {
            return false;
        }
        return true;
    }
}
