/*
 * Polls whether a requested Wi-Fi hotspot has come up, and reports the outcome once through the
 * listener held by the QlinkWifiAP. Each run either finds the AP enabled with the expected SSID,
 * which is a success with code 0 followed by a hand-off to the hotspot state check, or counts the
 * failed run and may give up with a failure code. Every ending path calls stopCreateTimer before
 * notifying the listener, and the listener call is skipped when none is set.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.TimerTask;

public class ApStateCheckTask extends TimerTask {
    final QlinkWifiAP wifiAp;
    /**
     * Counts only runs that find the AP disabled, per task instance; it is separate from the
     * counter behind incrementElapsed.
     */
    int retryCount = 0;

    public ApStateCheckTask(QlinkWifiAP wifiAp) {
        this.wifiAp = wifiAp;
    }

    @Override
    public void run() {
        QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "create wifiap check the state of wifiap");
        WifiManager wifiManager = (WifiManager) QlinkWifiAP.getContext(this.wifiAp).getSystemService("wifi");
        if(QlinkWifiAP.isWifiApEnabled()) {
            WifiConfiguration apConfig = QlinkWifiAP.getWifiApConfiguration();
            // A null AP configuration counts as a mismatch, so it falls through to the
            // incrementElapsed limit instead of throwing.
            boolean ssidMatches = apConfig != null && QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getCurrentSsid(this.wifiAp), apConfig.SSID);
            if(ssidMatches) {
                QlinkWifiAP.stopCreateTimer(this.wifiAp);
                WifiInfo info = wifiManager.getConnectionInfo();
                // Without connection info, the IP and MAC are logged as empty strings; they are
                // used for the log line only.
                String localIP = info != null ? QlinkNetworkUtil.ipToString(info.getIpAddress()) : "";
                String wifiMac = info != null ? info.getMacAddress() : "";
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "create wifiap check the state of wifiap. create sucess.SSID:[" + apConfig.SSID + "] localIP:[" + localIP + "] localMac:[" + wifiMac + "]");
                // On success, monitoring passes from this create-time polling to the ongoing
                // hotspot state check.
                QlinkWifiAP.startHotspotStateCheck(this.wifiAp);
                QlinkWifiAP eventListener = this.wifiAp;
                if (QlinkWifiAP.getListener(eventListener) != null) {
                    eventListener = this.wifiAp;
                    ApStateListener listener = QlinkWifiAP.getListener(eventListener);
                    eventListener = this.wifiAp;
                    listener.onApCreateResult(true, QlinkWifiAP.getCurrentSsid(eventListener), 0);
                }
            } else if(QlinkWifiAP.incrementElapsed(this.wifiAp) > 10) {
                // Reached when the AP is enabled but the SSID has not matched and incrementElapsed
                // returns more than 10; this is reported as a failure with code 7.
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "create wifiap check the state of wifiap. ap is enabled but ssid error and create failed");
                QlinkWifiAP.stopCreateTimer(this.wifiAp);
                QlinkWifiAP eventListener = this.wifiAp;
                if(QlinkWifiAP.getListener(eventListener) != null) {
                    eventListener = this.wifiAp;
                    ApStateListener listener = QlinkWifiAP.getListener(eventListener);
                    eventListener = this.wifiAp;
                    listener.onApCreateResult(false, QlinkWifiAP.getCurrentSsid(eventListener), 7);
                }
            }
        } else {
            // The increment happens before both limits are tested, so the first disabled run sees
            // 1.
            ++this.retryCount;
            // Equality means this fires only on the 50th disabled run. It is reached only if the
            // Wi-Fi-enabled branch never fired on runs 21 to 49, and it reports code 2.
            if(this.retryCount == 50) {
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "create wifiap check the state of wifiap time out and create failed");
                QlinkWifiAP.stopCreateTimer(this.wifiAp);
                QlinkWifiAP eventListener = this.wifiAp;
                if(QlinkWifiAP.getListener(eventListener) != null) {
                    eventListener = this.wifiAp;
                    ApStateListener listener = QlinkWifiAP.getListener(eventListener);
                    eventListener = this.wifiAp;
                    listener.onApCreateResult(false, QlinkWifiAP.getCurrentSsid(eventListener), 2);
                }
            } else if (retryCount > 20 && wifiManager.isWifiEnabled()) {
                // From the 21st disabled run onward, station Wi-Fi being on ends the attempt with
                // code 8 without waiting for the count of 50.
                QlinkAppUtil$Log.info("QlinkWifiAP", QlinkAppUtil$Log.LEVEL_DEFAULT, "create wifiap check the state of wifiap. wifi is enabled and create failed");
                QlinkWifiAP.stopCreateTimer(this.wifiAp);
                QlinkWifiAP eventListener = this.wifiAp;
                if(QlinkWifiAP.getListener(eventListener) != null) {
                    eventListener = this.wifiAp;
                    ApStateListener listener = QlinkWifiAP.getListener(eventListener);
                    eventListener = this.wifiAp;
                    listener.onApCreateResult(false, QlinkWifiAP.getCurrentSsid(eventListener), 8);
                }
            }
        }
    }
}
