package com.tencent.gamecenter.common.util;

import android.text.TextUtils;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

/** Small helpers of the game centre screens. */
public class GCCommon {

	/**
	 * Where a game's icon is kept on this device: the game centre's icon folder, the file named by
	 * the icon's md5 (or, with none, by the url's hash). Null for an icon with no url.
	 */
	public static String getIconFilePath(String url, String md5) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String name = TextUtils.isEmpty(md5) ? Integer.toHexString(url.hashCode()) : md5;
		File dir = new File(BaseApplication.getContext().getFilesDir(), "gamecenter/icon");
		return new File(dir, name).getAbsolutePath();
	}

	/** The number in the text, or 0 when the text holds none. */
	public static long parseNumber(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	/** The folder that patched game apks are written to: the game centre's apk folder on external storage. */
	public static String getSDCardApkFolder() {
		File dir = BaseApplication.getContext().getExternalFilesDir("gamecenter/apk");
		if (dir == null) {
			dir = new File(BaseApplication.getContext().getFilesDir(), "gamecenter/apk");
		}
		return dir.getAbsolutePath();
	}

	/** The file name of a game's patched apk: its package name and the update url's hash. */
	public static String getSDCardApkFileName(String packageName, String updateUrl) {
		return packageName + "_" + Integer.toHexString(String.valueOf(updateUrl).hashCode()) + ".apk";
	}

	/** The folder that the game centre's own web pages are kept in on the device. */
	public static String getSDCardH5HomeFolder() {
		File dir = BaseApplication.getContext().getExternalFilesDir("gamecenter/h5");
		if (dir == null) {
			dir = new File(BaseApplication.getContext().getFilesDir(), "gamecenter/h5");
		}
		return dir.getAbsolutePath();
	}

	/** The device's IPv4 address on its network, or "" when it has none. */
	public static String getLocalIpAddress() {
		try {
			for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
				for (java.net.InetAddress a : java.util.Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof java.net.Inet4Address)
						return a.getHostAddress();
				}
			}
		} catch (Exception e) {
			// no interfaces to list
		}
		return "";
	}
}
