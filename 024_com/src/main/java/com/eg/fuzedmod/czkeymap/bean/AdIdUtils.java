/*
 * Serves advertising identifiers from one shared instance, reading each lazily from the app's
 * string resources by name through XApp's context. Each getter checks its field, fills it on first
 * use and returns the cached value after that; a value assigned to the field beforehand wins over
 * the resource.
 */
package com.eg.fuzedmod.czkeymap.bean;

import com.eg.fuzedmod.XApp;

public class AdIdUtils {

    /**
     * Created when the class loads, so get() always returns this same object.
     */
    private static AdIdUtils sInstance = new AdIdUtils();

    public static AdIdUtils get() {
        return sInstance;
    }

    private AdIdUtils() {
    }

    /**
     * Null means the value has not been looked up yet.
     */
    public String APP_ID;
    public String BANNER_ID_4;
    public String BANNER_ID_5;
    public String BANNER_ID_6;
    public String BANNER_ID_7;
    public String INTERSTITIAL_ID_1;
    public String INTERSTITIAL_ID_2;
    public String REWARD_ID;

    public int TUIA_X86 = 188474;
    public int TUIA = 188381;

    /**
     * Returns an empty string when lookup fails: getIdentifier yields 0 for an unknown name, and
     * getString(0) then throws, which the catch absorbs.
     */
    public String getStringByResName(String resName) {
        String id = "";
        try {
            int resId = XApp.getContext().getResources().getIdentifier(resName, "string", XApp.getContext().getPackageName());
            id = XApp.getContext().getString(resId);
        } catch (Exception ignore) {
        }
        return id;
    }

    public String getAppId() {
        // A failed lookup stores an empty string, not null, so a missing resource is not retried
        // on later calls.
        if (APP_ID == null) {
            APP_ID = getStringByResName("app_id");
        }
        return APP_ID;
    }

    public String getBannerId4() {
        if (BANNER_ID_4 == null) {
            BANNER_ID_4 = getStringByResName("banner_id_4");
        }
        return BANNER_ID_4;
    }

    public String getBannerId5() {
        if (BANNER_ID_5 == null) {
            BANNER_ID_5 = getStringByResName("banner_id_5");
        }
        return BANNER_ID_5;
    }

    public String getBannerId6() {
        if (BANNER_ID_6 == null) {
            BANNER_ID_6 = getStringByResName("banner_id_6");
        }
        return BANNER_ID_6;
    }

    public String getBannerId7() {
        if (BANNER_ID_7 == null) {
            BANNER_ID_7 = getStringByResName("banner_id_7");
        }
        return BANNER_ID_7;
    }

    public String getInterstitialId1() {
        if (INTERSTITIAL_ID_1 == null) {
            INTERSTITIAL_ID_1 = getStringByResName("interstitial_id_1");
        }
        return INTERSTITIAL_ID_1;
    }

    public String getInterstitialId2() {
        if (INTERSTITIAL_ID_2 == null) {
            INTERSTITIAL_ID_2 = getStringByResName("interstitial_id_2");
        }
        return INTERSTITIAL_ID_2;
    }

    /**
     * Follows the same lazy, cache-once pattern as the getters above.
     */
    public String getRewardId() {
        if (REWARD_ID == null) {
            REWARD_ID = getStringByResName("reward_id");
        }
        return REWARD_ID;
    }

}
