package com.eg.fuzedmod.czkeymap.utils;

import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.utils.RemoveAdPreferences;
import com.melsavio.onlineconfiguration.OnlineConfigManager;

/**
 * Which ad places show: all of them, until the ads are removed (a purchase, or the lifetime
 * ad-free product). A game's launch ad shows at most once a day for that game.
 */
public class AdConfig {

    private static final String KEY_NO_ADS = "KEY_NO_ADS";
    private static final String KEY_SHOWN_DAY = "KEY_AD_SHOWN_DAY_";

    private static AdConfig instance;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public boolean isAdEnabled(int adType) {
        return AdType.from(adType) != null && !XApp.getPrefs().getBoolean(KEY_NO_ADS, false)
                && !RemoveAdPreferences.isLifetimeAdFree();
    }

    public void setNoAds(boolean noAds) {
        XApp.getPrefs().edit().putBoolean(KEY_NO_ADS, noAds).apply();
    }

    /** Enabled, and not shown for this game today. */
    public boolean isAdAllowed(int adType, String packageName) {
        return isAdEnabled(adType) && !today().equals(XApp.getPrefs().getString(KEY_SHOWN_DAY + adType + packageName, null));
    }

    public void markAdShown(int adType, String packageName) {
        SharedPreferences.Editor editor = XApp.getPrefs().edit();
        editor.putString(KEY_SHOWN_DAY + adType + packageName, today()).apply();
    }

    /** Asks the online configuration for the current ad settings. */
    public void refresh() {
        OnlineConfigManager.getInstance().refresh(false, null);
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }
}
