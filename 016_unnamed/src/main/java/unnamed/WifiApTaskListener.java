/*
 * Receives hotspot results for its WifiApTask. On success it swaps started for apCreated and sends
 * the SSID and key to the peer manager. On failure it forwards the engine code, and on a status
 * change it forwards the SSID and code. started stays set after a failure.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkNetworkMgr;

class WifiApTaskListener implements WifiApListener {
    final WifiApTask owner;

    WifiApTaskListener(WifiApTask wifiApTask) {
        this.owner = wifiApTask;
    }

    @Override
    public void onResult(boolean success, String ssid, int uint) {
        if (success) {
            this.owner.started = false;
            this.owner.apCreated = true;
            // Sends the SSID reported by the callback, together with the task's stored key.
            QlinkNetworkMgr.callNotifyRequestStrings(this.owner.peerNetworkMgr, ssid, this.owner.preSharedKey);
            QlinkNetworkMgr.callNotifyEventStrings(this.owner.peerNetworkMgr, ssid, this.owner.preSharedKey);
            return;
        }
        QlinkNetworkMgr.callNotifyRequestCodeB(this.owner.peerNetworkMgr, uint);
        QlinkNetworkMgr.callNotifyEventCode(this.owner.peerNetworkMgr, uint);
    }

    @Override
    public void onStatusChanged(String ssid, int uint) {
        QlinkNetworkMgr.callNotifyEventStringCodeB(this.owner.peerNetworkMgr, ssid, uint);
        QlinkNetworkMgr.callNotifyEventStringCodeC(this.owner.peerNetworkMgr, ssid, uint);
    }
}
