/*
 * Loads three native libraries from the soTest folder under the current base library directory,
 * reporting the error and returning false if any load throws.
 */
package com.tencent.mobileqq.minigame.utils;

import android.content.Context;

import com.tencent.mobileqq.mini.report.MiniProgramLpReportDC04266;
import com.tencent.mobileqq.mini.report.MiniProgramReportHelper;
import com.tencent.qphone.base.util.QLog;

public class SoloadUtil {
    private static final String[] soLibNames = {"libTcHevcDec.so", "libpng-armeabi-v7a.so", "libsava.so"};

    public static boolean loadSo(Context context) {
        try {
            String soPath = GamePreloadManager.getInstance().getBaseLibPath()+"soTest/";
            // Loads in array order and stops at the first failure, leaving earlier libraries
            // loaded; catching Throwable also covers UnsatisfiedLinkError.
            for (String soName : soLibNames) {
                System.load(soPath+soName);
            }
            return true;
        } catch (Throwable e) {
            MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(), 1030, "load engine so exception " + e.getMessage(), "1");
            QLog.i("SoloadUtil", 1, "loadSo fail " + e.getMessage());
            return false;
        }
    }
}
