/*
 * When fired, cancels the manager's cancelScanFocusApTimer timer, stops the supplicant's scan,
 * then stops the manager with reason -100.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.core.QlinkNetworkMgr;

import java.util.TimerTask;

public class NetworkCheckTask extends TimerTask {
	final QlinkNetworkMgr mgr;

	public NetworkCheckTask(QlinkNetworkMgr mgr) {
		this.mgr = mgr;
	}

	@Override
	public void run() {
		mgr.cancelScanFocusApTimer();
		QlinkNetworkMgr.getWifiSupplicant(mgr).stopScan();
		mgr.stopWithReason(-100);
	}
}
