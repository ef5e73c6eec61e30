package com.melsavio.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Before the app downloads and installs its own update it must be allowed to install packages
 * (Android 8 on); when it is not, the system page that allows it is opened.
 */
public class InstallPermissionChecker {

	public static boolean checkPermission(Activity activity) {
		return checkInstallPermission(activity);
	}

	public static boolean checkInstallPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls()) {
			return true;
		}
		context.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
				Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return false;
	}
}
