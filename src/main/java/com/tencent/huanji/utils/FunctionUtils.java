package com.tencent.huanji.utils;

import android.app.Activity;

/**
 * What the plug-in's screens do on the user's behalf: leaving the plug-in from its first screen.
 */
public class FunctionUtils {
    /** Leaves the plug-in: its first screen closes, and with it the phone switch it was about to start. */
    public static void exit(Activity activity) {
        activity.finish();
    }
}
