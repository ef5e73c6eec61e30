package com.eg.fuzedmod.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eg.fuzedmod.XApp;

/** Whether a game is installed on the phone as a 64-bit app (its native code is 64-bit), which only the 64-bit build can map. */
public class InstallUtils {

    public static boolean isInstalled(String packageName) {
        try {
            ApplicationInfo info = XApp.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            String libraryDir = info.nativeLibraryDir;
            return libraryDir != null && (libraryDir.endsWith("arm64") || libraryDir.endsWith("x86_64"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
