/*
 * Periodic watch on a created hotspot that treats it as closed when the AP is off (reason 13), no
 * config is returned (15), the SSID is null (16), or it differs from the expected SSID (17). When
 * closed, it stops the state timer and reports onApClosed with that reason.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class WifiApStateCheckTask extends TimerTask {
	final QlinkWifiAP wifiAp;

	public WifiApStateCheckTask(QlinkWifiAP ap) {
		this.wifiAp = ap;
	}

	@Override
	public void run() {
		// Stays 0 while the AP is up with the matching SSID, and in that case nothing is reported.
		int reason = 0;
		boolean isClosed = false;
		if (QlinkWifiAP.queryWifiApEnabled()) {
			WifiConfiguration config = QlinkWifiAP.getCurrentApConfig();
			if (config != null) {
				if (config.SSID == null) {
					Log.i("QlinkWifiAP", Log.LOG_CLR,
							"look up the state of wifiap. apconfig ssid err. it be closed");
					reason = 16;
					isClosed = true;
				} else if (!QlinkNetworkUtil.isSameSsid(
						QlinkWifiAP.getSsid(wifiAp), config.SSID)) {
					Log.i("QlinkWifiAP", Log.LOG_CLR,
							"look up the state of wifiap. it be closed and current wifi:"
									+ config.SSID);
					reason = 17;
					isClosed = true;
				}

			} else {
				Log.i("QlinkWifiAP", Log.LOG_CLR,
						"look up the state of wifiap. apconfig err. it be closed");
				reason = 15;
				isClosed = true;
			}
		} else {
			isClosed = true;
			reason = 13;
			Log.i("QlinkWifiAP", Log.LOG_CLR,
					"look up the state of wifiap. it be closed");
		}

		if (isClosed) {
			QlinkWifiAP.callStopStateTimer(wifiAp);
			if (QlinkWifiAP.getCallback(wifiAp) != null)
				QlinkWifiAP.getCallback(wifiAp).onApClosed(
						QlinkWifiAP.getSsid(wifiAp), reason);
		}
	}
}
