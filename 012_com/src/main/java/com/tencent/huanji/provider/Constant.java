/*
 * Shared static values: an "_id"-only projection, a version cache starting at -1, and the parsed
 * SDK level.
 */
package com.tencent.huanji.provider;

import android.os.Build;

public class Constant {
    public static final String[] idProjection = new String[]{"_id"};
    public static volatile int cachedVersion = -1;
    public static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
}
