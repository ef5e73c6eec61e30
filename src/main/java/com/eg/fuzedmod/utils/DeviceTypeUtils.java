package com.eg.fuzedmod.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/** Tells a TV from a phone or tablet, so that lists can style rows for remote-control focus. */
public class DeviceTypeUtils {

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
