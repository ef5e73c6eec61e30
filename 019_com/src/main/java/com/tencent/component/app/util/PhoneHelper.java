/*
 * Static helpers that read the app's own package data and preferences. isMagnifierOpen reads a
 * boolean switch from the global preference store, and isDebug tests the debuggable flag in the
 * application info. getAppInfoWithFlags and getPackageInfo look up the context's own package
 * through PackageManager. Both return null for a null context or when the lookup throws, logging
 * the failure first.
 */
package com.tencent.component.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.preference.PreferenceManager;

public class PhoneHelper {
	public static final String TAG = "PhoneHelper";
	public static final String MAGNIFIER_SWITCH_KEY = "magnifier_switch_key";
	// 默认关闭manifier.
	public static boolean isOpen_SNGAPM_MagnifierSDK = false;

	public static boolean isMagnifierOpen(Context context) {
		if (context == null) {
			return false;
		}
		return PreferenceManager.getDefaultGlobalPreference(context).getBoolean(MAGNIFIER_SWITCH_KEY, isOpen_SNGAPM_MagnifierSDK);
	}

	public static boolean isDebug(Context context) {
		if (context == null) {
			return false;
		}
		ApplicationInfo aInfo = getAppInfoWithFlags(context);
		return ((aInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	public static ApplicationInfo getAppInfoWithFlags(Context context) {
		ApplicationInfo appInfo = null;
		if (context == null) {
			return appInfo;
		}
		try {
			PackageManager pm = context.getPackageManager();
			// GET_META_DATA also fills the metaData bundle; the flags field read by isDebug is
			// filled either way.
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "Error get " + context.getClass() + " application info!");
			e.printStackTrace();
		}
		return appInfo;
	}
	
	/**
	 * 获取当前APK包信息
	 * @param context
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context context) {
		if (context == null) {
			return null;
		}
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			LogUtil.e(TAG, "Error get " + context.getClass() + " package info!");
			e.printStackTrace();
		}
		return pi;
	}
}
