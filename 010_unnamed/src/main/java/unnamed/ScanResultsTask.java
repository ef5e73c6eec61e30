/*
 * Posted work for a scan-results broadcast. It calls finishTask with itself on the receiver's
 * supplicant, then calls deliverScanResults.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class ScanResultsTask implements Runnable {

    final ScanResultsReceiver receiver;

    ScanResultsTask(ScanResultsReceiver v) {
        this.receiver = v;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.finishTask(receiver.supplicant, this);
        QlinkWifiSupplicant.deliverScanResults(receiver.supplicant);
    }
}
