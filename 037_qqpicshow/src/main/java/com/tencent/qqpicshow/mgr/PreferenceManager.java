/*
 * Opens private SharedPreferences files by name and wraps them in PreferenceStore. Per-user files
 * are named by putting KEY_UIN_PREFIX before the uid.
 */
package com.tencent.qqpicshow.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.model.PreferenceStore;

public class PreferenceManager {
    public static final String KEY_UIN_PREFIX = "key_uin_";
    public static final String KEY_NAME_CONFIG = "key_config_manager";

    private static SharedPreferences getPreferenceByName(String name) {
        // A null or empty name gives null instead of a store.
        return TextUtils.isEmpty(name) ? null : Configuration.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getPreferenceStoreByName(String name) {
        final SharedPreferences sp = getPreferenceByName(name);
        return sp == null ? null : new PreferenceStore(sp);
    }

    public static PreferenceStore getPrefrenceStoreByUin(String uid) {
        // For example, uid "123" opens the file "key_uin_123". An empty uid returns null.
        return TextUtils.isEmpty(uid) ? null : getPreferenceStoreByName(KEY_UIN_PREFIX + uid);
    }

}
