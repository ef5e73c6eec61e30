package com.tencent.open.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The open platform's look at the device's network (access point) state. */
public class APNUtil {

	/** Whether some network is connected; false without a context. */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the access point sets a proxy host. */
	public static boolean hasProxy(Context context) {
		return getApnProxy(context) != null;
	}

	/** The access point's proxy host, or null. */
	public static String getApnProxy(Context context) {
		String host = android.net.Proxy.getHost(context);
		return host == null || host.length() == 0 ? null : host;
	}

	/** The access point's proxy port (80 when none is set). */
	public static int getApnPortInt(Context context) {
		int port = android.net.Proxy.getPort(context);
		return port > 0 ? port : 80;
	}

	/** The access point's proxy port as text. */
	public static String getApnPort(Context context) {
		return String.valueOf(getApnPortInt(context));
	}

	/** The connected network's name: "wifi", the mobile access point's name, or "" when none. */
	public static String getApnName(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		return extra == null ? "" : extra.toLowerCase();
	}
}
