/*
 * Classifies the current connection as 0 (none), 1 (Wi-Fi), 2 (older mobile) or 3 (newer mobile)
 * using the connectivity and telephony services of the application context, with
 * mapTelephonyNetworkType turning the radio type into a category.
 */
package com.tencent.belnonor.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络种类
 * 
 */
public class NetworkTypeUtil {

	/**
	 * 0 代表“未连接”。<br>
	 * 1 代表 Wi-Fi。<br>
	 * 2 代表 Mobile（即2G）。<br>
	 * 3 代表 3G（不代表一定是联通3G）。<br>
	 * 
	 */
	public static int getNetworkCategory() {
		// 需要“android.permission.ACCESS_NETWORK_STATE”权限
		int network_category = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing connectivity or telephony service, or no active network, yields 0.
		if (connectivityManager == null) {
			return network_category;
		} else {
			TelephonyManager tm = (TelephonyManager) BelnoNorUtils.APPLICATION_CONTEXT
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm == null) {
				return network_category;
			}

			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				return network_category;
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			} else {
				// Every non-Wi-Fi active network, not only mobile ones, is classified by the
				// telephony radio type.
				int subType = tm.getNetworkType();
				return mapTelephonyNetworkType(subType);
			}
		}
	}

	/**
	 * Returns only 2 or 3, since it is reached only with an active non-Wi-Fi connection.
	 */
	private static int mapTelephonyNetworkType(int type) {
		int ret = 0;
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		// LTE falls in this group, so 3 means 3G or newer.
		case TelephonyManager.NETWORK_TYPE_LTE:
			// 3G
			ret = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			// 2G
			ret = 2;
			break;
		// Types not listed here are still an active connection and map to 2 (Mobile).
		default:
			ret = 2;
		}
		return ret;
	}

}
