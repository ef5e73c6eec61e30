package com.melsavio.account.data;

import android.content.Context;

/** Clears the account data the account module keeps on the device. */
public final class LocalDataCleaner {
    public static final String PREFS_NAME = "cz_account";

    private LocalDataCleaner() {
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
