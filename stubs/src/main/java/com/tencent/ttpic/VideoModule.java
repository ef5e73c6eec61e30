package com.tencent.ttpic;

import android.content.Context;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the SDK's start-up; it keeps the application context. */
public class VideoModule {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The SDK's version, against which materials state the least one they need: the stand-in has none, 0. */
    public static int getVersionCode() {
        return 0;
    }
}
