/*
 * Timer task that checks whether the hotspot set up by QlinkWifiAP is still running with its own
 * SSID. When it is not, the task stops the state timer and reports onHotspotStopped with a code
 * that tells which check failed.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiApStateCheckTask extends TimerTask {

	final QlinkWifiAP wifiAp;

	public WifiApStateCheckTask(QlinkWifiAP parent) {
		this.wifiAp = parent;
	}

	@Override
	public void run() {
		// The codes set below are 13 when the AP is off, 15 when there is no AP configuration, 16
		// when the configuration has no SSID, and 17 when the SSID differs from wifiAp.ssid.
		int errorCode = 0;
		// Only the branch where the configured SSID matches clears this flag, so every other path
		// counts as closed.
		boolean bClosed = true;

		if(wifiAp.isWifiApEnabled()) {
			WifiConfiguration config = wifiAp.getWifiApConfiguration();
			if(config != null){
				if(config.SSID != null) {
					if(!QlinkNetworkUtil.isSameSsid(wifiAp.ssid, config.SSID)){
						QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_NORMAL, "look up the state of wifiap. it be closed and current wifi:"
						+config.SSID);
						errorCode = 17;
					} else {
						bClosed = false;
					}
				} else {
					QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_NORMAL, "look up the state of wifiap. apconfig ssid err. it be closed");
					errorCode = 16;
				}
			} else {
				QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_NORMAL, "look up the state of wifiap. apconfig err. it be closed");
				errorCode = 15;
			}
		} else {
			errorCode = 13;
			QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_NORMAL, "look up the state of wifiap. it be closed");
		}
		if(bClosed){
			// The state timer is stopped before the callback is made.
			wifiAp.stopHotspotStateTimer();
			if(wifiAp.callback != null) {
				wifiAp.callback.onHotspotStopped(wifiAp.ssid, errorCode);
			}
		}
	}
}
