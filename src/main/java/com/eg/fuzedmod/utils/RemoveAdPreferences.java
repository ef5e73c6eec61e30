package com.eg.fuzedmod.utils;

import android.content.Context;

import com.eg.fuzedmod.XApp;

/** The key mapper's stored ad-removal state. */
public class RemoveAdPreferences {

    private static final String PREFS = "remove_ad";
    private static final String KEY_LIFETIME = "lifetime_ad_free";

    /** Whether the lifetime ad-free product was bought; false until a purchase stored it. */
    public static boolean isLifetimeAdFree() {
        return XApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LIFETIME, false);
    }
}
