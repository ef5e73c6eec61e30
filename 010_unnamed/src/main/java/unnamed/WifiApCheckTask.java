/*
 * Polls after a hotspot start to decide whether it came up with the expected SSID, and reports the
 * outcome through the callback. On success, a tick stops the creation timer and starts the hotspot
 * state timer. On failure it counts a failed check, and past a limit it stops the creation timer
 * and reports failure with a reason code. While no limit is hit, the tick does nothing and waits
 * for the next one.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.QlinkNetworkUtil;
import com.tencent.qlink.core.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiApCheckTask extends TimerTask {
    /**
     * Counts ticks on which the AP was not enabled. Ticks with the AP enabled but a wrong SSID use
     * the separate nextCreateCount counter.
     */
    int checkCount = 0;
    final QlinkWifiAP wifiAp;

    public WifiApCheckTask(QlinkWifiAP qlinkWifiAP) {
        this.wifiAp = qlinkWifiAP;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL, "create wifiap check the state of wifiap");
        WifiManager wifiManager = (WifiManager) this.wifiAp.context.getSystemService("wifi");
        if (this.wifiAp.isWifiApEnabled()) {
            WifiConfiguration apConfig = this.wifiAp.getWifiApConfiguration();
            // Success needs a readable AP configuration whose SSID matches the requested one.
            boolean isWifiConfSucc = apConfig != null && QlinkNetworkUtil.isSameSsid(this.wifiAp.ssid, apConfig.SSID);
            if (isWifiConfSucc) {
                this.wifiAp.stopCreateWifiApTimer();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Missing connection info gives an empty local IP, which is used only in the log.
                String localIP = wifiInfo != null ? QlinkNetworkUtil.intToIp(wifiInfo.getIpAddress()) : "";
                QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL, "create wifiap check the state of wifiap. create sucess.SSID:[" + apConfig.SSID + "] localIP:[" + localIP + "]");
                this.wifiAp.startHotspotStateTimer();
                if (this.wifiAp.callback != null) {
                    this.wifiAp.callback.onHotspotResult(true, this.wifiAp.ssid, "", 0, 0);
                }
            } else if (QlinkWifiAP.nextCreateCount(this.wifiAp) > 10) {
                String confName = "unknow";
                if (apConfig != null) {
                    confName = apConfig.SSID;
                }
                QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL, "create wifiap check the state of wifiap. ap is enabled but ssid error and create failed. congfig.ssid:" + confName);
                this.wifiAp.stopCreateWifiApTimer();
                if (this.wifiAp.callback != null) {
                    this.wifiAp.callback.onHotspotResult(false, this.wifiAp.ssid, "", 7, 0);
                }
            }
        } else {
            this.checkCount++;
            // Equality is tested first, so reaching the maximum attempts reports code 2 before the
            // wifi check below. For example, with a limit of 3 and a maximum of 10, wifi turned on
            // fails on the fourth disabled tick with code 8.
            if (this.checkCount == this.wifiAp.getMaxCreateAttempts()) {
                QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL, "create wifiap check the state of wifiap time out and create failed");
                this.wifiAp.stopCreateWifiApTimer();
                if (this.wifiAp.callback != null) {
                    this.wifiAp.callback.onHotspotResult(false, this.wifiAp.ssid, "", 2, 0);
                }
            } else if (this.checkCount > this.wifiAp.getHotspotStateCheckCount() && wifiManager.isWifiEnabled()) {
                QlinkAppUtil.Log.info("QlinkWifiAP", QlinkAppUtil.Log.LEVEL, "create wifiap check the state of wifiap. wifi is enabled and create failed");
                this.wifiAp.stopCreateWifiApTimer();
                if (this.wifiAp.callback != null) {
                    this.wifiAp.callback.onHotspotResult(false, this.wifiAp.ssid, "", 8, 0);
                }
            }
        }
    }
}
