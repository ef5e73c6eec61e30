package com.tencent.mobileqq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Network state of the device from ConnectivityManager. Network types are numbered
 * NONE 0, WIFI 1, 2G 2, 3G 3, 4G 4 (an unknown mobile network counts as 2G).
 */
public class NetworkUtil
{
	public static final int NETWORK_TYPE_NONE = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_2G = 2;
	public static final int NETWORK_TYPE_3G = 3;
	public static final int NETWORK_TYPE_4G = 4;

	/** True while the network-change monitor runs. */
	public static volatile boolean monitoring;
	/** Set to skip the network-access check requests that run on a change to WiFi. */
	public static volatile boolean skipNacRequest;

	private static NetworkInfo activeInfo(Context context)
	{
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Context app()
	{
		return BaseApplication.getContext();
	}

	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	/** Whether requests can go out now: a network is connected. */
	public static boolean isNetSupport(Context context)
	{
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context)
	{
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkActive()
	{
		return isNetworkAvailable(app());
	}

	public static boolean d(Context context)
	{
		return isNetworkAvailable(context);
	}

	public static boolean h(Context context)
	{
		return isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context)
	{
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected()
	{
		return isWifiConnected(app());
	}

	/** A WiFi connection: the network on which pictures are fetched at full size. */
	public static boolean isFastWifi(Context context)
	{
		return isWifiConnected(context);
	}

	public static boolean isWifi(Context context)
	{
		return isWifiConnected(context);
	}

	public static boolean isWifiNetwork(Context context)
	{
		return isWifiConnected(context);
	}

	/** Whether WiFi is switched on, connected or not. */
	public static boolean isWifiEnabled(Context context)
	{
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wm != null && wm.isWifiEnabled();
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static boolean isMobileNetworkInfo(NetworkInfo info)
	{
		if (info == null) {
			return false;
		}
		int type = info.getType();
		return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN
				|| type == ConnectivityManager.TYPE_MOBILE_HIPRI || type == ConnectivityManager.TYPE_MOBILE_MMS
				|| type == ConnectivityManager.TYPE_MOBILE_SUPL;
	}

	public static boolean isMobileNetwork(Context context)
	{
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && isMobileNetworkInfo(info);
	}

	public static boolean isMobileConnected(Context context)
	{
		return isMobileNetwork(context);
	}

	/** Generation of a mobile network subtype: 2, 3 or 4. */
	static int generationOf(int subtype)
	{
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return NETWORK_TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NETWORK_TYPE_4G;
		default:
			return NETWORK_TYPE_2G;
		}
	}

	/** NONE 0, WIFI 1, 2G 2, 3G 3, 4G 4. */
	public static int getNetworkType(Context context)
	{
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return NETWORK_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return NETWORK_TYPE_WIFI;
		}
		return generationOf(info.getSubtype());
	}

	public static int getNetworkType()
	{
		return getNetworkType(app());
	}

	public static int getSystemNetwork(Context context)
	{
		return getNetworkType(context);
	}

	public static int getNetType(Context context)
	{
		return getNetworkType(context);
	}

	public static boolean is2G(Context context)
	{
		return getNetworkType(context) == NETWORK_TYPE_2G;
	}

	public static boolean is3G(Context context)
	{
		return getNetworkType(context) == NETWORK_TYPE_3G;
	}

	public static boolean is4G(Context context)
	{
		return getNetworkType(context) == NETWORK_TYPE_4G;
	}

	/** WiFi, 3G or better. */
	public static boolean isFastNetwork(Context context)
	{
		int type = getNetworkType(context);
		return type == NETWORK_TYPE_WIFI || type >= NETWORK_TYPE_3G;
	}

	/** "wifi", the mobile access point name (lower case), or "none". */
	public static String getApn(Context context)
	{
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		return extra == null ? "unknown" : extra.toLowerCase();
	}

	private static String simOperator()
	{
		try {
			TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm == null ? null : tm.getSimOperator();
			return op == null ? "" : op;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** SIM of China Telecom (MCC-MNC 46003, 46005, 46011). */
	public static boolean isTelecomNet()
	{
		String op = simOperator();
		return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
	}

	/** SIM of China Mobile or China Unicom. */
	public static boolean isCmOrCuNet()
	{
		String op = simOperator();
		return "46000".equals(op) || "46002".equals(op) || "46004".equals(op) || "46007".equals(op) || "46008".equals(op)
				|| "46001".equals(op) || "46006".equals(op) || "46009".equals(op);
	}

	/** Host and port of an HTTP proxy. */
	public static class NetworkProxy
	{
		public final String host;
		public final int port;

		public NetworkProxy(String host, int port)
		{
			this.host = host;
			this.port = port;
		}

		@Override
		public String toString()
		{
			return host + ":" + port;
		}
	}

	public static NetworkProxy getProxy(Context context)
	{
		return getProxy(context, true);
	}

	/**
	 * The HTTP proxy to use, or null for none. With apnProxy set, a mobile connection uses the proxy
	 * its access point names; otherwise (and on WiFi) the system's proxy settings are used.
	 */
	@SuppressWarnings("deprecation")
	public static NetworkProxy getProxy(Context context, boolean apnProxy)
	{
		String host;
		int port;
		if (apnProxy && isMobileNetwork(context)) {
			host = android.net.Proxy.getHost(context);
			port = android.net.Proxy.getPort(context);
		} else {
			host = System.getProperty("http.proxyHost");
			String portText = System.getProperty("http.proxyPort");
			try {
				port = portText == null ? -1 : Integer.parseInt(portText);
			} catch (NumberFormatException e) {
				port = -1;
			}
		}
		if (host == null || host.length() == 0 || port <= 0) {
			return null;
		}
		return new NetworkProxy(host, port);
	}
}
