package com.eg.fuzedmod.utils;

import android.util.Log;

/**
 * Records the key mapper's usage events. The analytics service they went to is not part of this
 * build, so each event is written to the log under its name.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void trackScreenView() {
        Log.i(TAG, "screen_view");
    }

    public static void trackListAppOpened() {
        Log.i(TAG, "list_app_opened");
    }

    public static void trackAppAdded(String packageName) {
        Log.i(TAG, "app_added " + packageName);
    }
}
