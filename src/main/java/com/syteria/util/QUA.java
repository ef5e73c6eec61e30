package com.syteria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The client's identity string (package, version and system), which the zone's requests, reports
 * and embedded pages send along.
 */
public class QUA {
    private static String qua3;

    public static synchronized String getQUA3() {
        if (qua3 == null) {
            Context context = BaseApplicationImpl.getContext();
            String version = "0";
            int code = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
                code = info.versionCode;
            } catch (Exception e) {
                // no package info: the version stays 0
            }
            qua3 = context.getPackageName() + "/" + version + "." + code + " (Android " + Build.VERSION.RELEASE + ")";
        }
        return qua3;
    }
}
