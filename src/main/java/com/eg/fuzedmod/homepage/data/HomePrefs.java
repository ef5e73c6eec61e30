package com.eg.fuzedmod.homepage.data;

import android.content.SharedPreferences;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.mepage.activation.ActivationManager;

/**
 * What the home tab remembers between runs: whether the key mapper was activated and a controller
 * connected when it last looked, and the key-mapping settings a first run starts with.
 */
public class HomePrefs {

    private static final String KEY_ACTIVATED = "KEY_HOME_ACTIVATED";
    private static final String KEY_DEVICE_CONNECTED = "KEY_HOME_DEVICE_CONNECTED";

    private static final HomePrefs INSTANCE = new HomePrefs();

    public static HomePrefs getInstance() {
        return INSTANCE;
    }

    /** Reads the stored settings in, so the screens that follow find them loaded. */
    public void load() {
        XApp.getPrefs().getAll();
    }

    public void syncState() {
        XApp.getPrefs().edit()
                .putBoolean(KEY_ACTIVATED, ActivationManager.getInstance().isActivated())
                .putBoolean(KEY_DEVICE_CONNECTED, !DeviceInfo.getInstance(XApp.getContext()).isEmpty())
                .apply();
    }

    /** A first run starts with the default overlay mode. */
    public void applyDefaults() {
        SharedPreferences prefs = XApp.getPrefs();
        if (!prefs.contains(AppConfig.KEY_OVERLAY_MODE)) {
            prefs.edit().putInt(AppConfig.KEY_OVERLAY_MODE, AppConfig.OVERLAY_MODE_DEFAULT).apply();
        }
    }
}
