/*
 * Worker-thread task that hands the receiver's supplicant to QlinkWifiSupplicant.callOnWifiEnable
 * once Wi-Fi has been reported as enabled.
 */
package com.tencent.qlink.core.network;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class WifiEnabledRunnable implements Runnable{
	final WifiStateReceiver receiver;
	
	WifiEnabledRunnable(WifiStateReceiver receiver){
		this.receiver = receiver;
	}
	@Override
	public void run(){
		QlinkWifiSupplicant.callOnWifiEnable(this.receiver.supplicant);
	}
}
