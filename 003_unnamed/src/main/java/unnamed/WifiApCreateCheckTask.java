/*
 * Polls after a hotspot request to decide whether creation succeeded. Success needs the AP enabled
 * with an SSID matching the requested one; the task then stops the create timer, logs local IP and
 * MAC, starts the state timer and reports success. It reports failure with code 7 once
 * incrementCreateCount exceeds 10 on an SSID mismatch, code 2 on the hundredth disabled tick, or
 * code 8 after 40 disabled ticks while client Wi-Fi is on.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class WifiApCreateCheckTask extends TimerTask {
	final QlinkWifiAP wifiAp;
	/**
	 * Counts only ticks where the AP is not enabled; the SSID-mismatch path uses the wifiAp's own
	 * counter.
	 */
	int checkCount = 0;

	public WifiApCreateCheckTask(QlinkWifiAP ap) {
		this.wifiAp = ap;
	}

	@Override
	public void run() {

		Log.i("QlinkWifiAP", Log.LOG_CLR, "create wifiap check the state of wifiap");
		WifiManager wm = (WifiManager) QlinkWifiAP.getContext(wifiAp)
				.getSystemService("wifi");
		boolean created = false;
		if (QlinkWifiAP.queryWifiApEnabled()) {
			WifiConfiguration config = QlinkWifiAP.getCurrentApConfig();
			if ((config != null) && QlinkNetworkUtil
					.isSameSsid(QlinkWifiAP.getSsid(wifiAp), config.SSID)) {
				created = true;
			}
			if (created) {
				QlinkWifiAP.callStopCreateTimer(wifiAp);
				WifiInfo wifiInfo = wm.getConnectionInfo();
				// Without connection info the IP falls back to 0 and the strings to empty; all
				// three only feed the log.
				int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
				String ipStr = wifiInfo == null ? ""
						: QlinkNetworkUtil.intToIp(ip);
				String macAddr = wifiInfo == null ? ""
						: wifiInfo.getMacAddress();
				Log.i("QlinkWifiAP", Log.LOG_CLR,
						"create wifiap check the state of wifiap. create sucess.SSID:["
								+ config.SSID + "] localIP:[" + ipStr
								+ "] localMac:[" + macAddr + "]");
				QlinkWifiAP.callStartStateTimer(wifiAp);
				if (QlinkWifiAP.getCallback(wifiAp) != null) {
					QlinkWifiAP.getCallback(wifiAp).onApCreateResult(true,
							QlinkWifiAP.getSsid(wifiAp), 0);
				}
			} else if (QlinkWifiAP.incrementCreateCount(wifiAp) > 10) {
				Log.i("QlinkWifiAP", Log.LOG_CLR,
						"create wifiap check the state of wifiap. ap is enabled but ssid error and create failed");
				QlinkWifiAP.callStopCreateTimer(wifiAp);
				if (QlinkWifiAP.getCallback(wifiAp) != null)
					QlinkWifiAP.getCallback(wifiAp).onApCreateResult(false,
							QlinkWifiAP.getSsid(wifiAp), 7);
			}
		} else {
			checkCount += 1;
			// Checked before the Wi-Fi test, so on tick 100 code 2 is reported even when Wi-Fi is
			// on.
			if (checkCount == 100) {
				Log.i("QlinkWifiAP", Log.LOG_CLR,
						"create wifiap check the state of wifiap time out and create failed");
				QlinkWifiAP.callStopCreateTimer(wifiAp);
				if (QlinkWifiAP.getCallback(wifiAp) != null) {
					QlinkWifiAP.getCallback(wifiAp).onApCreateResult(false,
							QlinkWifiAP.getSsid(wifiAp), 2);
				}

			} else if ((checkCount > 40) && (wm.isWifiEnabled())) {
				Log.i("QlinkWifiAP", Log.LOG_CLR,
						"create wifiap check the state of wifiap. wifi is enabled and create failed");
				QlinkWifiAP.callStopCreateTimer(wifiAp);
				if (QlinkWifiAP.getCallback(wifiAp) != null)
					QlinkWifiAP.getCallback(wifiAp).onApCreateResult(false,
							QlinkWifiAP.getSsid(wifiAp), 8);
			}
		}
	}
}
