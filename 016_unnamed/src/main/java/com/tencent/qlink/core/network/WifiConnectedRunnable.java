/*
 * Worker-thread task that asks the receiver's supplicant to check the Wi-Fi connection by calling
 * QlinkWifiSupplicant.callCheckWifiConnected with it.
 */
package com.tencent.qlink.core.network;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class WifiConnectedRunnable implements Runnable{
	final WifiStateReceiver receiver;
	WifiConnectedRunnable(WifiStateReceiver receiver){
		this.receiver = receiver;
	}
	@Override
	public void run(){
		QlinkWifiSupplicant.callCheckWifiConnected(this.receiver.supplicant);
	}
}
