package com.melsavio.account.data;

import android.content.Context;

import com.melsavio.account.platform.PlatformHandler;

/** Holds the login platform in use while ActionActivity hosts it. */
public final class PlatformHolder {
    private static PlatformHandler platform;

    private PlatformHolder() {
    }

    public static synchronized PlatformHandler getPlatform() {
        return platform;
    }

    public static synchronized void setPlatform(PlatformHandler handler) {
        platform = handler;
    }

    /** Called when the hosting screen goes away: the platform is no longer held. */
    public static synchronized void release(Context context) {
        platform = null;
    }
}
