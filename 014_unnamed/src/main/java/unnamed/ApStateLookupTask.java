/*
 * Checks that a running hotspot is still up with its expected SSID, and on a failed check calls
 * stopWifiApState and reports onApClosed with a code for the check that failed. Checks run in
 * order: AP enabled (13), configuration present (15), configured SSID present (16), configured
 * SSID matching the current one (0x11).
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.TimerTask;

public class ApStateLookupTask extends TimerTask {
    final QlinkWifiAP wifiAp;

    public ApStateLookupTask(QlinkWifiAP wifiAp) {
        this.wifiAp = wifiAp;
    }

    @Override
    public void run() {
        // Both stay 0 when every check passes, and then the run does nothing.
        int errCode = 0;
        int isStop = 0;
        if(!QlinkWifiAP.isWifiApEnabled()) {
            isStop = 1;
            errCode = 13;
            QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "look up the state of wifiap. it be closed");
        } else {
            WifiConfiguration apConfig = QlinkWifiAP.getWifiApConfiguration();
            if(apConfig == null) {
                isStop = 1;
                errCode = 15;
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "look up the state of wifiap. apconfig err. it be closed");
            } else if(apConfig.SSID == null) {
                isStop = 1;
                errCode = 16;
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "look up the state of wifiap. apconfig ssid err. it be closed");
            } else if(!QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getCurrentSsid(this.wifiAp), apConfig.SSID)) {
                isStop = 1;
                // 0x11 is 17 in decimal, the code for an SSID mismatch.
                errCode = 0x11;
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "look up the state of wifiap. it be closed and current wifi:" + apConfig.SSID);
            }
        }

        if(isStop != 0) {
            QlinkWifiAP wifiAp = this.wifiAp;
            // State is stopped before the listener hears of it; without a listener, the closure is
            // recorded only in the log.
            QlinkWifiAP.stopWifiApState(wifiAp);
            wifiAp = this.wifiAp;

            if (QlinkWifiAP.getListener(wifiAp) != null) {
                wifiAp = this.wifiAp;
                // The SSID reported is the wifiAp's current SSID, not the configured one.
                QlinkWifiAP.getListener(wifiAp).onApClosed(QlinkWifiAP.getCurrentSsid(this.wifiAp), errCode);
            }
        }
    }
}
