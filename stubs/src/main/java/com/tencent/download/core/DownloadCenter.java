package com.tencent.download.core;

import android.content.Context;
import android.content.Intent;

import com.tencent.download.DownloadSDK;

/**
 * Stands in for the maker's download SDK's core (com.tencent.download.core.DownloadCenter, which no
 * file holds and no registry serves). The SDK's NetworkMonitorReceiver tells it of each
 * connectivity change; like the core's network-change handler, it then reports a network-change
 * event for every task not finished (DownloadSDK.reportNetworkChange). Change 0 is the sticky
 * broadcast delivered at registration, which is no change.
 */
public class DownloadCenter {
	public static final DownloadCenter instance = new DownloadCenter();

	public void onNetworkChanged(Context context, Intent intent, int changeCount) {
		if (changeCount > 0) {
			DownloadSDK.reportNetworkChange();
		}
	}
}
