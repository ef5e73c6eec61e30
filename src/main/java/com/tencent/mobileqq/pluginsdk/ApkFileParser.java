package com.tencent.mobileqq.pluginsdk;

import android.content.pm.PackageInfo;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Reads the package information of an apk file that is not installed.
 */
public class ApkFileParser {
	/**
	 * The PackageInfo of the apk at apkPath, with the parts that flags (PackageManager.GET_*) ask
	 * for, and its application's source paths set to the file; null when the file can't be read.
	 */
	public static PackageInfo getPackageInfo(String apkPath, int flags) {
		if (apkPath == null || BaseApplication.getContext() == null) {
			return null;
		}
		PackageInfo info = BaseApplication.getContext().getPackageManager().getPackageArchiveInfo(apkPath, flags);
		if (info != null && info.applicationInfo != null) {
			info.applicationInfo.sourceDir = apkPath;
			info.applicationInfo.publicSourceDir = apkPath;
		}
		return info;
	}
}
