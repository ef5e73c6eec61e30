package com.melsavio.account.util;

import android.util.Log;

/** The account module's log. */
public final class LogUtils2 {
    private static final String TAG = "CZAccount";

    private LogUtils2() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
