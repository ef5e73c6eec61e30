/*
 * Both getters read the package info of the app's own package, and fall back to "" and 0 when the
 * package manager cannot find it.
 */
package com.melsavio.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Version name and code of the running app, read from its package info. */
public class AppInfoUtils {

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Null tells both getters that the package was not found.
			return null;
		}
	}
}
