/*
 * Base state for creating a local Wi-Fi hotspot that a peer can join. doConnect drives creation
 * through QlinkWifiAP and reports each step to the peer network manager. WifiApTaskListener moves
 * the started and apCreated flags when creation finishes. Leaving the state closes the hotspot
 * and, on success, rejoins a previously configured network.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

public abstract class WifiApTask implements NetworkState2 {
    WifiApListener listener;
    /**
     * When true, the pre-shared key is taken from the peer manager's session code; otherwise it
     * stays null.
     */
    boolean needsSupplicant;
    final QlinkNetworkMgr networkMgr;
    QlinkNetworkMgr peerNetworkMgr;
    String preSharedKey;
    /**
     * 是否已开始
     */
    boolean started;
    /**
     * AP是否已创建
     */
    boolean apCreated;
    String ssid;
    QlinkWifiAP wifiAp;
    String uin;

    WifiApTask(QlinkNetworkMgr qlinkNetworkMgr, QlinkAppInterface qlinkAppInterface, QlinkNetworkMgr peerNetworkMgr, String uin, String ssid, boolean needsSupplicant, int authType) {
        this.networkMgr = qlinkNetworkMgr;
        this.listener = new WifiApTaskListener(this);
        QlinkNetworkMgr.setAppInterface(qlinkNetworkMgr, qlinkAppInterface);
        this.peerNetworkMgr = peerNetworkMgr;
        this.uin = uin;
        this.ssid = ssid;
        this.needsSupplicant = needsSupplicant;
        this.started = false;
        this.apCreated = false;
        // The listener is created first because it is handed to the hotspot helper here.
        this.wifiAp = new QlinkWifiAP(QlinkNetworkMgr.getContext(qlinkNetworkMgr), this.listener);
        if (this.needsSupplicant) {
            this.preSharedKey = QlinkNetworkMgr.getSessionCode(this.peerNetworkMgr);
        }
    }

    @Override
    public boolean isWaiting() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    @Override
    public String getDetail() {
        return this.ssid;
    }

    @Override
    public void onStateExit(boolean succeeded, String prevSsid) {
        this.wifiAp.closeWifiAp();
        if (succeeded) {
            // A new supplicant with no listener is used only to reconnect to prevSsid.
            new QlinkWifiSupplicant(QlinkNetworkMgr.getContext(this.networkMgr), null).connectToConfiguredNetwork(prevSsid);
        }
    }

    /**
     * Returns 0 whenever the hotspot already exists or is being created, re-notifying the peer
     * with the same SSID and key; only a failed first createWifiAp returns -1052.
     */
    int doConnect() {
        if (this.apCreated) {
            QlinkNetworkMgr.callNotifyRequestStrings(this.peerNetworkMgr, this.ssid, this.preSharedKey);
            return 0;
        } else if (this.started) {
            QlinkNetworkMgr.callNotifyEventStringsB(this.peerNetworkMgr, this.ssid, this.preSharedKey);
            return 0;
        } else if (this.wifiAp.createWifiAp(this.ssid, this.preSharedKey)) {
            // started marks creation in progress, so repeated calls only re-notify; the listener
            // clears it when creation succeeds.
            this.started = true;
            QlinkNetworkMgr.callNotifyEventStringsB(this.peerNetworkMgr, this.ssid, this.preSharedKey);
            QlinkNetworkMgr.callNotifyEventStringsC(this.peerNetworkMgr, this.ssid, this.preSharedKey);
            return 0;
        } else {
            return -1052;
        }
    }
}
