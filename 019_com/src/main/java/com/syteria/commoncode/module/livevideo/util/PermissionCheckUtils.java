/*
 * Checks whether the app may draw floating windows and opens a settings screen where the user can
 * grant it. Detection and navigation both branch on the same device checks, MIUI first, then Vivo,
 * then API 23 and up. Every step catches and logs its own exceptions, so neither entry point
 * throws from a failed launch or reflection call.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.lang.reflect.Method;

public class PermissionCheckUtils {
    @TargetApi(19)
    public static boolean isFloatWindowOpAllowed(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19 && DeviceUtils.isMIUI()) {
            return checkOp(context, 24);
        }
        if (sdkVersion >= 19 && DeviceUtils.isVivo()) {
            return checkOp(context, 24);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        // Covers devices below API 19, and API 19 to 22 on other devices, where no check is made.
        return true;
    }

    @TargetApi(19)
    private static boolean checkOp(Context context, int op) {
        int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
            try {
                Class.forName(manager.getClass().getName());
                // The method is looked up on the manager's runtime class with signature (int, int,
                // String), so getDeclaredMethod finds it only if that exact class declares it.
                Method method = manager.getClass().getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // Passes the op code, the uid from Binder.getCallingUid() and the application
                // package name.
                Integer invoke = (Integer) method.invoke(manager, Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getApplicationContext().getPackageName());
                FLog.i("PermissionCheckUtils", "0 invoke " + invoke);
                return invoke != null && invoke.intValue() == 0;
            } catch (Exception e) {
                FLog.w("PermissionCheckUtils", "checkOp failed.", e);
                return false;
            }
        }
        return false;
    }

    public static void goSettingPage(Activity activity) {
        if (activity != null) {
            // All three MIUI screens are started one after another with no early exit. Each
            // failure is only logged, so on a device where several resolve, several activities may
            // be launched.
            if (DeviceUtils.isMIUI()) {
                startMiuiPmActivity(activity);
                startMiuiPmActivity8(activity);
                startMiuiPmActivity8DEV(activity);
            } else if (DeviceUtils.isVivo()) {
                startVivoPmActivity(activity);
            } else if (Build.VERSION.SDK_INT >= 23) {
                // For other devices below API 23 nothing is opened.
                startRequestWindowsPermission(activity);
            }
        }
    }

    /**
     * Opens the launch intent of the Vivo security app package. If starting it throws, it falls
     * back to the standard overlay-permission screen.
     */
    private static void startVivoPmActivity(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            activity.startActivity(intent);
        } catch (Exception ex) {
            FLog.e("PermissionCheckUtils", "startVivoPmActivity", ex);
            startRequestWindowsPermission(activity);
        }
    }

    private static void startMiuiPmActivity(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            // The package name comes from LiveVideoEnvPolicy's application context, not from the
            // activity passed in.
            intent.putExtra("extra_pkgname", LiveVideoEnvPolicy.g().getApplicationContext().getPackageName());
            activity.startActivity(intent);
        } catch (Exception ex) {
            FLog.e("PermissionCheckUtils", "startMiuiPmActivity", ex);
        }
    }

    private static void startMiuiPmActivity8(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.RealAppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", LiveVideoEnvPolicy.g().getApplicationContext().getPackageName());
            activity.startActivity(intent);
        } catch (Exception ex) {
            FLog.e("PermissionCheckUtils", "startMiuiPmActivity8", ex);
        }
    }

    private static void startMiuiPmActivity8DEV(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", LiveVideoEnvPolicy.g().getApplicationContext().getPackageName());
            activity.startActivity(intent);
        } catch (Exception ex) {
            FLog.e("PermissionCheckUtils", "startMiuiPmActivity8DEV", ex);
        }
    }

    @TargetApi(23)
    private static void startRequestWindowsPermission(Activity activity) {
        // Guarded again because the Vivo fallback can reach this method without the API 23 check
        // made in goSettingPage.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                activity.startActivity(intent);
            } catch (Exception ex) {
                FLog.e("PermissionCheckUtils", "startRequestWindowsPermission", ex);
            }
        }
    }
}
