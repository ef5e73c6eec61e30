package com.tencent.huanji.localres;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * The apps installed on the phone, as the system's package manager lists them; null when it
 * cannot be asked.
 */
public class OSPackageManager {
    public static List<PackageInfo> getInstalledPackages(int flags, Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(flags);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
