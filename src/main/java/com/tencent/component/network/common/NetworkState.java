package com.tencent.component.network.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network the device is on, as last seen by isNetworkConnected: its type is 0 with none, 1 Wi-Fi,
 * 2 3G, 3 2G, 6 4G (the codes the live-video reports label).
 */
public class NetworkState {

	public static final int NETWORK_TYPE_NONE = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_3G = 2;
	public static final int NETWORK_TYPE_2G = 3;
	public static final int NETWORK_TYPE_4G = 6;

	private static final NetworkState sInstance = new NetworkState();

	private volatile int mNetworkType = NETWORK_TYPE_NONE;

	public static NetworkState g() {
		return sInstance;
	}

	/** Looks at the active network, keeps its type, and says whether it is connected. */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		mNetworkType = connected ? typeOf(info) : NETWORK_TYPE_NONE;
		return connected;
	}

	public int getNetworkType() {
		return mNetworkType;
	}

	private static int typeOf(NetworkInfo info) {
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_TYPE_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_TYPE_4G;
		default:
			return NETWORK_TYPE_3G;
		}
	}
}
