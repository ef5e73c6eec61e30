/*
 * Static access to the shared "qqpicshow" preference store. The store is looked up once when the
 * class loads, and every getter and setter delegates to it with the caller's key and default.
 */
package com.tencent.qqpicshow.mgr;

import com.tencent.qqpicshow.model.PreferenceStore;

public class PreferenceUtil {


    /**
     * 资源中心是否有更新 */

    public static final String RESCOURCE_CENTER_NEED_UPDATE = "resource_center_need_update";


    /**
     * key for the resource loaded
     */
    public static final String RESOURCE_LOADED_KEY = "init_rsc_loaded";
    /**
     * 提供统一的存放, 部分协助mananger的功能
     */
    public static final String COMMON_STORE_NAME = "qqpicshow";
    /**
     * 用于在preference中存放最后一次更新资源的时间
     */
    public static final String LAST_RESOURCE_UPDATE_TIME = "last_resource_update_time";

    public static final String LATEST_SUITE_PACKAGE_ID = "latest_suite_package_id";

    /**
     * Initialised during class loading, so PreferenceManager must be able to return the store by
     * then.
     */
    private static PreferenceStore commonStore = getCommonStore();

    public static PreferenceStore getCommonStore() {
        // Looks up the store afresh on each call; the cached commonStore is what the helpers below
        // use.
        return PreferenceManager.getPreferenceStoreByName(COMMON_STORE_NAME);
    }

    public static long getLong(String key, long defaultValue) {
        // Returns defaultValue when the key has no stored value, as the other getters do.
        return commonStore.getLong(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        return commonStore.putLong(key, value);
    }

    public static String get(String key, String defaultValue) {
        return commonStore.get(key, defaultValue);
    }

    public static boolean put(String key, String value) {
        return commonStore.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return commonStore.getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return commonStore.putBoolean(key, value);
    }

}
