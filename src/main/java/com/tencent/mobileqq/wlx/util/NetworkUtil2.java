package com.tencent.mobileqq.wlx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mobileqq.wlx.WlxAppInterface;

/** The device's network as the plug-in sees it. */
public class NetworkUtil2 {
	/** Whether the device has a connected network now. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) WlxAppInterface.getInstance().getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
