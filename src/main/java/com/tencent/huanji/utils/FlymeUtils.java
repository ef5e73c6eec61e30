package com.tencent.huanji.utils;

import android.os.Build;

/**
 * Tells a phone with the Flyme ROM by its build display id ("Flyme OS 4.5.4.2U" and the like).
 */
public class FlymeUtils {
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** The ROM's name and version, as getRomVersionInfo gives them: {"Flyme", display id}. */
    public static String[] getVersionInfo() {
        return new String[]{"Flyme", Build.DISPLAY};
    }
}
