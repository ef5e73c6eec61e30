package com.eg.fuzedmod.convert;

import android.util.Log;

/** The key mapper's log: its Logger writes to the system log under the caller's tag. */
public class ConvertLogger {

    public static class Logger {

        public static void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
