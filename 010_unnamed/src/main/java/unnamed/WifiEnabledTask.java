/*
 * Posted work for the Wi-Fi enabled broadcast. It calls finishTask with itself on the receiver's
 * supplicant, then calls handleWifiEnabled.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class WifiEnabledTask implements Runnable {

    final NetworkChangedReceiver receiver;

    WifiEnabledTask(NetworkChangedReceiver v) {
        receiver = v;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.finishTask(receiver.supplicant, this);
        QlinkWifiSupplicant.handleWifiEnabled(receiver.supplicant);
    }
}
