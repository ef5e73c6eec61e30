/*
 * Checks whether the package named by qzoneApp is installed by asking PackageManager for its
 * activity list.
 */
package com.tencent.sc.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class QzoneHelper {
    public static final String qzoneApp = "com.syteria";

    public static void goToMoodActivity(Bundle intentData, Context ctx) {
    }

    public static boolean checkComponent(Context ctx) {
        boolean checkResult;
        // Returns true only when the package is installed and its first listed activity has a
        // name; an uninstalled package raises NameNotFoundException, which yields false.
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    qzoneApp, PackageManager.GET_ACTIVITIES);
            String name = packageInfo.activities[0].name;
            checkResult = name != null;
        } catch (PackageManager.NameNotFoundException e) {
            checkResult = false;
        }
        return checkResult;
    }
}
