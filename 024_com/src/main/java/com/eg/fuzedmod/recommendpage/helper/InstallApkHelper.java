/*
 * Reports whether a package is installed through a single shared helper instance, and defines
 * InstallStatus, the serializable holder that list items use for their install state. Callers get
 * the helper through getInstance and query it by package name.
 */
package com.eg.fuzedmod.recommendpage.helper;

import android.text.TextUtils;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.convert.ConvertLogger.Logger;
import com.tencent.mobileqq.utils.PackageUtil;

import java.io.Serializable;

public class InstallApkHelper {

    private static final String TAG = "InstallApkHelper";

    private volatile static InstallApkHelper sInstance;

    private InstallApkHelper() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is created when threads race.
     */
    public static InstallApkHelper getInstance() {
        if (sInstance == null) {
            synchronized (InstallApkHelper.class) {
                if (sInstance == null) {
                    sInstance = new InstallApkHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Null or empty names are logged and reported as not installed without querying PackageUtil.
     */
    public boolean isInstalled(String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            Logger.e(TAG, "package name is empty");
            return false;
        }

        return PackageUtil.isAppInstalled(XApp.getContext(), packageName);
    }

    /**
     * The status defaults to not installed until a caller sets it to STATUS_INSTALLED.
     */
    public static class InstallStatus implements Serializable {

        public static final int STATUS_INSTALLED = 2001;

        public static final int STATUS_NOT_INSTALLED = 2002;

        public int status;

        public InstallStatus() {
            this.status = STATUS_NOT_INSTALLED;
        }
    }


}
