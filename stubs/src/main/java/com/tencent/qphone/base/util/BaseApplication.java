// Stands in for the messaging platform's Application base (part of its SDK, not of this build).
package com.tencent.qphone.base.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * The process's Application: reachable from anywhere through getContext(), and answers whether
 * the device has a network.
 */
public class BaseApplication extends Application {
	protected static BaseApplication context;
	private static String syncServiceName;

	public BaseApplication() {
		context = this;
	}

	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
	}

	public static BaseApplication getContext() {
		return context;
	}

	/** The app id that this app's requests carry. */
	public int getAppid() {
		return com.tencent.common.config.AppSetting.APP_ID;
	}

	/** The active network's type (ConnectivityManager's: 1 Wi-Fi, 0 mobile), or -1 when there is none. */
	public static int getConnInfo() {
		NetworkInfo info = activeNetwork();
		return info == null ? -1 : info.getType();
	}

	/** The active network, or null when there is none. */
	private static NetworkInfo activeNetwork() {
		if (context == null)
			return null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetSupport() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/**
	 * The bytes counted for the app (true) or for its message service process (false): received
	 * today, sent today, received this month, sent this month. The service runs in this process
	 * here, so its own counts are 0 and the app's are this uid's counts since boot.
	 */
	public static long[] getCurrentDataCount(boolean app) {
		long[] counts = new long[4];
		if (app) {
			int uid = android.os.Process.myUid();
			counts[0] = counts[2] = Math.max(0L, android.net.TrafficStats.getUidRxBytes(uid));
			counts[1] = counts[3] = Math.max(0L, android.net.TrafficStats.getUidTxBytes(uid));
		}
		return counts;
	}

	public static void setSyncServiceName(String name) {
		syncServiceName = name;
	}

	public static String getSyncServiceName() {
		return syncServiceName;
	}

	/** Stops the named sub services of this process. */
	public static void StopSubService(ArrayList<String> serviceNames) {
		if (serviceNames == null || context == null)
			return;
		for (String name : serviceNames) {
			try {
				context.stopService(new android.content.Intent(context, Class.forName(name)));
			} catch (ClassNotFoundException e) {
				QLog.w("BaseApplication", QLog.CLR, "no service " + name);
			}
		}
	}

	/** The icon shown for a new message notification; 0 when the app sets none. */
	public int getQQNewMsgIcon() {
		return getApplicationInfo() == null ? 0 : getApplicationInfo().icon;
	}
}
