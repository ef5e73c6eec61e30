package com.mitarel.pluginsdk.utils;

import android.util.Log;

/** The plug-in loader's log. */
public final class LogUtils {
    private static final String TAG = "MitaRel_PluginSdk";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
