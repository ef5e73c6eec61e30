/*
 * Receives supplicant callbacks for a WifiConnectTask and reports them to the peer network
 * manager, both bare and tagged with the task's uin. A successful join counts only when a non-zero
 * local IP and a non-zero DHCP gateway are both read. Only then is the task marked connected and
 * connecting cleared; a missing value is reported as code 23 or 24.
 */
package unnamed;

import android.net.DhcpInfo;

import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class WifiConnectListener implements SupplicantListener {
    final WifiConnectTask owner;

    WifiConnectListener(WifiConnectTask wifiConnectTask) {
        this.owner = wifiConnectTask;
    }

    @Override
    public void onMessage(String ssid) {
        QlinkNetworkMgr.callNotifyRequestReady(this.owner.peerNetworkMgr);
        QlinkNetworkMgr.callNotifyEventReady(this.owner.peerNetworkMgr);
    }

    @Override
    public void onResult(boolean success, String ssid, int uint) {
        if (success) {
            this.owner.localIp = QlinkWifiSupplicant.getLocalIpAddress();
            // A local IP of 0 is reported as code 23, and connecting stays set.
            if (this.owner.localIp == 0) {
                QlinkNetworkMgr.callNotifyRequestCode(this.owner.peerNetworkMgr, 23);
                QlinkNetworkMgr.callNotifyRequestStringCode(this.owner.peerNetworkMgr, this.owner.uin, 23);
                return;
            }
            // A null DHCP info is treated like a zero gateway and reported as code 24.
            DhcpInfo dhcpInfo = QlinkWifiSupplicant.getDhcpInfo2();
            if (dhcpInfo != null) {
                this.owner.gatewayIp = dhcpInfo.gateway;
            } else {
                this.owner.gatewayIp = 0;
            }
            if (this.owner.gatewayIp == 0) {
                QlinkNetworkMgr.callNotifyRequestCode(this.owner.peerNetworkMgr, 24);
                QlinkNetworkMgr.callNotifyRequestStringCode(this.owner.peerNetworkMgr, this.owner.uin, 24);
                return;
            }
            // This path is the only one that clears connecting; after it, doConnect answers from
            // the stored addresses.
            this.owner.connecting = false;
            this.owner.connected = true;
            QlinkNetworkMgr.callNotifyRequestCodePair(this.owner.peerNetworkMgr, this.owner.localIp, this.owner.gatewayIp);
            QlinkNetworkMgr.callNotifyRequestStringCodePair(this.owner.peerNetworkMgr, this.owner.uin, this.owner.localIp, this.owner.gatewayIp);
            return;
        }
        // Failure codes from the supplicant are forwarded unchanged.
        QlinkNetworkMgr.callNotifyRequestCode(this.owner.peerNetworkMgr, uint);
        QlinkNetworkMgr.callNotifyRequestStringCode(this.owner.peerNetworkMgr, this.owner.uin, uint);
    }

    @Override
    public void onEvent(String ssid, int uint) {
        QlinkNetworkMgr.callNotifyEventStringCode(this.owner.peerNetworkMgr, this.owner.uin, uint);
    }
}
