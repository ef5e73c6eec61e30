/*
 * Listens for Wi-Fi broadcasts and forwards two of them to a QlinkWifiSupplicant. A
 * WIFI_STATE_CHANGED intent whose state is enabled, and a STATE_CHANGE intent whose NetworkInfo is
 * CONNECTED, each become a small runnable posted to the QlinkEngine worker, and that runnable
 * calls back into the supplicant through this receiver's field. If posting fails, the same call is
 * made at once on the receiving thread, so the supplicant is told either way. Every other state is
 * only logged.
 */
package com.tencent.qlink.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qphone.base.util.QLog;

public class WifiStateReceiver extends BroadcastReceiver {
	/**
	 * Package-visible because WifiEnabledRunnable and WifiConnectedRunnable read it.
	 */
	final QlinkWifiSupplicant supplicant;

	public WifiStateReceiver(QlinkWifiSupplicant superClass2) {
		this.supplicant = superClass2;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("android.net.wifi.WIFI_STATE_CHANGED"))
		{
			// A missing extra defaults to 4, which no case matches, so such an intent is ignored.
			int state = intent.getIntExtra("wifi_state", 4);
			switch (state)
			{
			case 0:
				Log.debug("QlinkWifiSupplicant", Log.DEV,
						"networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabling");
				break;
			case 1:
				Log.debug("QlinkWifiSupplicant", Log.DEV,
						"networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabled");
				break;
			case 2:
				Log.debug("QlinkWifiSupplicant", Log.DEV,
						"networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabling");
				break;
			case 3:
				Log.debug("QlinkWifiSupplicant", Log.DEV,
						"networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabled");
				// On a false return from postToWorker, the fallback below makes the same call
				// synchronously here instead.
				if(!QlinkEngine.postToWorker(new WifiEnabledRunnable(this))){
					com.tencent.qlink.util.QlinkAppUtil.Log.error("QlinkWifiSupplicant", com.tencent.qlink.util.QlinkAppUtil.Log.USR, "WIFI_STATE_CHANGED_ACTION enabled. runOnQlinkEngineThread failed");
					QlinkWifiSupplicant.callOnWifiEnable(supplicant);
				}
				break;
			default:
				break;
			}
		} else if (action.equals("android.net.wifi.STATE_CHANGE"))
		{
			NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
			if (QLog.isColorLevel())
				Log.debug("QlinkWifiSupplicant", Log.CLR,
						"networkChangedReceiver: state[" + info.getState() + "]");
			// Only CONNECTED reaches the supplicant; connecting, disconnected and any other state
			// stop at the log line above.
			if (NetworkInfo.State.CONNECTED == info.getState())
			{
				Log.debug("QlinkWifiSupplicant", Log.USR, "networkChangedReceiver: connected");
				if(!QlinkEngine.postToWorker(new WifiConnectedRunnable(this))){
					Log.error("QlinkWifiSupplicant", com.tencent.qlink.util.QlinkAppUtil.Log.USR, "networkChangedReceiver: connected. runOnQlinkEngineThread failed");
					QlinkWifiSupplicant.callCheckWifiConnected(supplicant);
				}
			}
		}
	}
}
