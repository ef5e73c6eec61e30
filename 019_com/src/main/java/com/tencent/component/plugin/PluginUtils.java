/*
 * Reports whether the device has an active network that is neither disconnected nor disconnecting.
 */
package com.tencent.component.plugin;

import android.net.NetworkInfo;

import com.tencent.component.Ext;
import com.tencent.component.utils.NetworkUtils;

public class PluginUtils {
	public static boolean checkNetwork() {
		NetworkInfo activeNetwork = NetworkUtils.getActiveNetworkInfo(Ext.g().getAppContext());
		// A null network counts as offline, while CONNECTING or SUSPENDED still count as
		// connected.
		boolean isConnected = !(activeNetwork == null || activeNetwork.getState() == NetworkInfo.State.DISCONNECTED 
				|| activeNetwork.getState() == NetworkInfo.State.DISCONNECTING);
		return isConnected;
	}
}
