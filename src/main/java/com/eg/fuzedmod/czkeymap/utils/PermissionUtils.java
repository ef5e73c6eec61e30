package com.eg.fuzedmod.czkeymap.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

/**
 * The two special permissions the key mapper needs: drawing over other apps (its key overlay)
 * and reading app usage (to see which game is running). Each request opens the system page
 * where the user grants it; the checks read what the system holds now.
 */
public class PermissionUtils {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        openSettings(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsageStatsPermission(Activity activity) {
        openSettings(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    private static void openSettings(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
