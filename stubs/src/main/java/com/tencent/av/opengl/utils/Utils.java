package com.tencent.av.opengl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Stand-in for the AV engine's GL helper (the maker's renderer, not rebuilt): the device's
 * OpenGL ES major version, as the platform reports it (1 when unknown).
 */
public class Utils {
    public static int getGLVersion(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        if (info == null || info.reqGlEsVersion == 0) {
            return 1;
        }
        return info.reqGlEsVersion >> 16;
    }
}
