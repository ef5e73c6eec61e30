package com.eg.fuzedmod.utils;

import android.content.Context;

import com.eg.fuzedmod.XApp;

/** The key mapper's stored ad-removal state. */
public class RemoveAdPreferences {

    private static final String PREFS = "remove_ad";
    private static final String KEY_LIFETIME = "lifetime_ad_free";
    private static final String KEY_REMOVED = "ad_removed";

    /** Whether the lifetime ad-free product was bought; false until a purchase stored it. */
    public static boolean isLifetimeAdFree() {
        return XApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LIFETIME, false);
    }

    /** Whether a purchase removed the ads; false until the store reported one. */
    public static boolean isAdRemoved() {
        return XApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_REMOVED, false)
                || isLifetimeAdFree();
    }

    public static void setAdRemoved(boolean removed) {
        XApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_REMOVED, removed).apply();
    }
}
