/*
 * Asks the system ActivityManager for current memory information and returns whether the system
 * reports memory as low.
 */
package com.tencent.av.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {
    public static boolean isLowMemory(Context context) {
        return readMemoryInfo(context).lowMemory;
    }

    private static ActivityManager.MemoryInfo readMemoryInfo(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
