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
}
