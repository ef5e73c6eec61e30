/*
 * Forwards network callbacks to a QlinkContactMgr. Six of the nine callbacks first call
 * QlinkContactMgr.start and then, where one exists, route to the matching handler for Wi-Fi
 * disconnect, hotspot open or close, or the forward upgrade flag. onWifiConnected calls only its
 * connect handler, and onWifiStateChanged and onApMessage do nothing.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkMgr.IQlinkNetworkEventCallback;

public class NetworkEventListener implements IQlinkNetworkEventCallback {
    final QlinkContactMgr contactMgr;

    public NetworkEventListener(QlinkContactMgr qlinkContactMgr) {
        contactMgr = qlinkContactMgr;
    }

    @Override
    public void onNetworkChanged() {
        QlinkContactMgr.start(contactMgr);
    }

    @Override
    public void onWifiConnected(String strSSID, int pwdType, int isAutoConnected) {
        // Unlike the other active callbacks, this one does not call start first; the true argument
        // marks a connect.
        QlinkContactMgr.handleWifiConnectState(contactMgr, true, strSSID, pwdType, isAutoConnected);
    }

    @Override
    public void onWifiStateChanged(int wifiState) {
    }

    @Override
    public void onWifiDisconnected(String strSSID, int pwdType) {
        QlinkContactMgr.start(contactMgr);
        // The false argument marks a disconnect, and password type and auto-connect are passed as
        // zero instead of the received pwdType.
        QlinkContactMgr.handleWifiConnectState(contactMgr, false, strSSID, 0, 0);
    }

    @Override
    public void onApOpened(String strSSID, int pwdType) {
        QlinkContactMgr.start(contactMgr);
        QlinkContactMgr.handleApOpened(contactMgr);
    }

    @Override
    public void onNetworkMessage(String logTag, String logMsg) {
        QlinkContactMgr.start(contactMgr);
    }

    @Override
    public void onApMessage(String logTag, String logMsg) {
    }

    @Override
    public void onApClosed(String strSSID, int isAutoConnected) {
        QlinkContactMgr.start(contactMgr);
        QlinkContactMgr.handleApClosed(contactMgr);
    }

    @Override
    public void onForwardUpgradeFlag(int forwardupgradeflag) {
        QlinkContactMgr.start(contactMgr);
        QlinkContactMgr.handleForwardUpgradeFlag(contactMgr, forwardupgradeflag);
    }
}
