package com.mitarel.pluginsdk.log;

import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the plug-in loader's report to the maker's statistics server: each report is
 * written to the log only.
 */
public final class MitaRelReporter {
    public static String sDevInfo = Build.MODEL + ";" + Build.VERSION.SDK_INT;

    private MitaRelReporter() {
    }

    public static void reportInfo(String event, int preLaunch, int failed, String uin, String extra,
            String devInfo, String message) {
        Log.i("MitaRelReporter", event + " preLaunch=" + preLaunch + " failed=" + failed + " " + message);
    }
}
