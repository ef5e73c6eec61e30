/*
 * Network state for joining a peer's Wi-Fi hotspot by SSID, key and auth type, bound to one peer
 * uin. process() checks that the requesting peer is that uin. On a match it reports an existing or
 * pending connection to the peer network manager, or starts a supplicant connect; a mismatch
 * becomes a negative error code. requiresSetup() returns true, per network state value, where it
 * logs that a change is ignored. onStateExit() forgets the joined network, then restores the saved
 * network or turns Wi-Fi off.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil$Log;

public class WifiConnectTask implements NetworkState2 {
    private int authType;
    /**
     * These four fields are package-private; apart from the constructor, this class itself sets
     * only connecting, in doConnect.
     */
    boolean connected;
    boolean connecting;
    int gatewayIp;
    int localIp;
    final QlinkNetworkMgr networkMgr;
    private String preSharedKey;
    QlinkNetworkMgr peerNetworkMgr;
    private SupplicantListener listener;
    private String ssid;
    private QlinkWifiSupplicant supplicant;
    String uin;

    public WifiConnectTask(QlinkNetworkMgr qlinkNetworkMgr, QlinkAppInterface qlinkAppInterface, QlinkNetworkMgr qlinkNetworkMgr2, String uin, String ssid, String preSharedKey, int authType) {
        this.networkMgr = qlinkNetworkMgr;
        // The listener must exist before the supplicant is built, because the supplicant receives
        // it in its constructor below.
        this.listener = new WifiConnectListener(this);
        this.peerNetworkMgr = qlinkNetworkMgr2;
        this.uin = uin;
        this.ssid = ssid;
        this.preSharedKey = preSharedKey;
        this.authType = authType;
        this.connecting = false;
        this.connected = false;
        this.localIp = 0;
        this.gatewayIp = 0;
        this.supplicant = new QlinkWifiSupplicant(QlinkNetworkMgr.getContext(this.networkMgr), this.listener);
    }

    @Override
    public String getStateName() {
        return "Connect state:";
    }

    @Override
    public String toString() {
        return "Uin:" + this.uin + ", Ssid:" + this.ssid + ", ShearedKey:" + this.preSharedKey + ", Connected:" + this.connected + ", Connecting:" + this.connecting + ", LocalIp:" + this.localIp + ", GatewayIp:" + this.gatewayIp;
    }

    @Override
    public boolean matchesUin(String uin) {
        return this.uin.equals(uin);
    }

    @Override
    public boolean isWaiting() {
        return true;
    }

    @Override
    public boolean canProceed(int state, String peerUin, boolean force) {
        // Proceeding is allowed only for a peer other than this task's uin.
        return !this.uin.equals(peerUin);
    }

    @Override
    public int process(boolean isInitiator, int state, String peerUin, boolean force) {
        int error;
        switch (state) {
            case 0:
                // A mismatched uin gives a base error of -30, -20 or -10 for states 0, 1 and 2;
                // any other state skips the uin check.
                error = this.uin.equals(peerUin) ? 0 : -30;
                break;
            case 1:
                error = this.uin.equals(peerUin) ? 0 : -20;
                break;
            case 2:
                error = this.uin.equals(peerUin) ? 0 : -10;
                break;
            default:
                error = 0;
                break;
        }
        // Errors are offset by -1000, by -100 for the initiator or -200 otherwise, and by -1. For
        // state 1 with a wrong uin: -20-1000-100-1 = -1121 as initiator, -1221 otherwise.
        return error == 0 ? doConnect() : ((error + -1000) + (isInitiator ? -100 : -200)) - 1;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public String getDetail() {
        return this.ssid;
    }

    @Override
    public void onStateExit(boolean succeeded, String prevSsid) {
        // The hotspot's profile is removed first; success then reconnects to the saved supplicant
        // info, and failure turns Wi-Fi off.
        this.supplicant.forgetNetwork(this.ssid);
        if (succeeded) {
            this.supplicant.connectToConfiguredNetwork(QlinkNetworkMgr.getSupplicantInfo(this.networkMgr));
        } else {
            this.supplicant.disableWifi();
        }
    }

    @Override
    public int getErrorCode(boolean succeeded) {
        if (succeeded) {
            // These fit the process() formula with a base of -40: -1141 on success, -1241
            // otherwise.
            return -1141;
        }
        return -1241;
    }

    @Override
    public boolean requiresSetup(int networkState) {
        switch (networkState) {
            // For states 1 and 5, true only while a connect is in progress.
            case 1:
            case 5:
                if (this.connecting) {
                    QlinkAppUtil$Log.debug("QlinkNetworkMgr", QlinkAppUtil$Log.MODULE_NETWORK, "processNetChanged:is connecting, so ignore WIFI2NONE");
                    return true;
                }
                return false;
            case 2:
            case 6:
                // For states 2 and 6, true while connecting, or once connected if the device is
                // still on this task's SSID.
                if (this.connecting) {
                    QlinkAppUtil$Log.debug("QlinkNetworkMgr", QlinkAppUtil$Log.MODULE_NETWORK, "processNetChanged:is connecting, so ignore WIFI2NONE");
                    return true;
                } else if (!this.connected) {
                    return false;
                } else {
                    if (QlinkNetworkUtil.isSameSsid(this.ssid, QlinkWifiSupplicant.getConnectedSsid())) {
                        QlinkAppUtil$Log.debug("QlinkNetworkMgr", QlinkAppUtil$Log.MODULE_NETWORK, "processNetChanged:SSID equals, so ignore WIFI2NONE");
                        return true;
                    }
                    QlinkAppUtil$Log.debug("QlinkNetworkMgr", QlinkAppUtil$Log.MODULE_NETWORK, "processNetChanged:SSID is:" + QlinkWifiSupplicant.getConnectedSsid() + "but mstrSSID is:" + this.ssid + "so not ignore WIFI2NONE");
                    return false;
                }
            case 3:
            case 4:
                // For states 3 and 4, true only when the current SSID matches this task's.
                if (!QlinkNetworkUtil.isSameSsid(this.ssid, QlinkWifiSupplicant.getConnectedSsid())) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    private int doConnect() {
        // Repeated process() calls don't restart the join. A finished connect sends the local and
        // gateway IPs to the peer network manager, and a pending one signals ready. Only otherwise
        // is a supplicant connect started, with -1051 when it cannot start.
        if (this.connected) {
            QlinkNetworkMgr.callNotifyRequestCodePair(this.peerNetworkMgr, this.localIp, this.gatewayIp);
            return 0;
        } else if (this.connecting) {
            QlinkNetworkMgr.callNotifyRequestReady(this.peerNetworkMgr);
            return 0;
        } else if (this.supplicant.connect(this.ssid, this.preSharedKey, this.authType)) {
            this.connecting = true;
            return 0;
        } else {
            return -1051;
        }
    }
}
