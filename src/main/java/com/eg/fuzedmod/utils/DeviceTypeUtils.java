package com.eg.fuzedmod.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/** Tells a TV or a tablet from a phone, so that lists can style rows for remote-control focus. */
public class DeviceTypeUtils {

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** A screen whose smaller side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A TV or a tablet: the devices whose screens are moved through by focus. */
    public static boolean isSpecialDevice(Context context) {
        return isTvDevice(context) || isTablet(context);
    }
}
