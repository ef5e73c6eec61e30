package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Whether other apps are installed, and starting them. */
public class PackageUtil
{
	public static final int STATE_NOT_INSTALLED = 0;
	public static final int STATE_INSTALLED = 1;

	private static PackageInfo info(Context context, String packageName)
	{
		if (context == null || packageName == null || packageName.length() == 0) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName)
	{
		return info(context, packageName) != null;
	}

	public static int getInstallState(Context context, String packageName)
	{
		return isAppInstalled(context, packageName) ? STATE_INSTALLED : STATE_NOT_INSTALLED;
	}

	/** The installed version code as text, or "0" when the app isn't installed. */
	public static String checkAppInstalled(Context context, String packageName)
	{
		PackageInfo pi = info(context, packageName);
		return pi == null ? "0" : String.valueOf(pi.versionCode);
	}

	/** checkAppInstalled for each of the '|'-separated names, joined with '|'. */
	public static String checkAppInstalledBatch(Context context, String packageNames)
	{
		if (packageNames == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String name : packageNames.split("\\|")) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(checkAppInstalled(context, name.trim()));
		}
		return sb.toString();
	}

	/** "1" or "0" for each of the '|'-separated names, joined with '|'. */
	public static String isAppInstalledBatch(Context context, String packageNames)
	{
		if (packageNames == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String name : packageNames.split("\\|")) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(isAppInstalled(context, name.trim()) ? '1' : '0');
		}
		return sb.toString();
	}

	/** Starts the app's launcher screen with the given extras (may be null); false if it can't. */
	public static boolean startAppWithPkgName(Context context, String packageName, String extra)
	{
		if (context == null || packageName == null) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extra != null) {
			intent.putExtra("extra", extra);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static boolean startApp(Context context, String packageName, String extra)
	{
		return startAppWithPkgName(context, packageName, extra);
	}
}
