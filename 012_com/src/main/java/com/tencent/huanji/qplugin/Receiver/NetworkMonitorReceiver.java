/*
 * Broadcast receiver that reads the incoming intent's action and discards it, so a broadcast has
 * no further effect.
 */
package com.tencent.huanji.qplugin.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkMonitorReceiver extends BroadcastReceiver {
	public NetworkMonitorReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}
}
