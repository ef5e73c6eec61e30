/*
 * Posted work for a CONNECTED broadcast. It calls finishTask with itself on the receiver's
 * supplicant, then calls checkConnected.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class NetworkConnectedTask implements Runnable {

    final NetworkChangedReceiver receiver;

    NetworkConnectedTask(NetworkChangedReceiver v) {
        this.receiver = v;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.finishTask(receiver.supplicant, this);
        QlinkWifiSupplicant.checkConnected(receiver.supplicant);
    }
}
