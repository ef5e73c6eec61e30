/*
 * Runnable posted by WifiStateReceiver when Wi-Fi reports enabled. It stops the supplicant's
 * connected check on the engine thread.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class WifiEnabledRunnable implements Runnable {
    final WifiStateReceiver receiver;

    WifiEnabledRunnable(WifiStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.accessStopConnectedCheck(this.receiver.supplicant);
    }
}
