package com.eg.fuzedmod.czkeymap.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The key mapper copies its key maps to external storage, so before Android 10 (where writing
 * there needs the permission) the main screen asks for it (request code 10) before it sets
 * itself up.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 10;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** True when a request was made and its answer is awaited. */
    public static boolean requestPermissionsIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
                return true;
            }
        }
        return false;
    }

    /** True when every permission asked for was granted. */
    public static boolean handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
