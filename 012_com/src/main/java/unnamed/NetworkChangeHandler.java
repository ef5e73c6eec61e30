/*
 * Translates network transition events into NetworkMonitor notifications. Every mobile connection
 * is reported as APN.NET4G, whatever the string argument says. Both losses of connection are
 * reported as a disconnect with APN.NO_NETWORK.
 */
package unnamed;

import com.tencent.huanji.manager.NetworkMonitor;
import com.tencent.huanji.net.APN;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

public class NetworkChangeHandler implements INetInfoHandler {

    final NetworkMonitor monitor;

    public NetworkChangeHandler(NetworkMonitor networkMonitor) {
        monitor = networkMonitor;
    }

    public void onNetWifi2None() {
        monitor.notifyNetworkDisconnected(APN.NO_NETWORK);
    }

    public void onNetWifi2Mobile(String str) {
        // A change notification passes the old network type first and the new one second.
        monitor.notifyNetworkChanged(APN.WIFI, APN.NET4G);
    }

    public void onNetNone2Wifi(String str) {
        monitor.notifyNetworkConnected(APN.WIFI);
    }

    public void onNetNone2Mobile(String str) {
        monitor.notifyNetworkConnected(APN.NET4G);
    }

    public void onNetMobile2Wifi(String str) {
        monitor.notifyNetworkChanged(APN.NET4G, APN.WIFI);
    }

    public void onNetMobile2None() {
        monitor.notifyNetworkDisconnected(APN.NO_NETWORK);
    }
}
