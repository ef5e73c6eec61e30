/*
 * Runnable posted by WifiStateReceiver on a connected broadcast. It runs the supplicant's
 * connected check on the engine thread.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class WifiConnectedRunnable implements Runnable {
    final WifiStateReceiver receiver;

    WifiConnectedRunnable(WifiStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.accessCheckWifiConnected(this.receiver.supplicant);
    }
}
