/*
 * Runnable that calls finishTask with itself on the supplicant, then calls deliverScanResults. It
 * does the same steps as ScanResultsTask but is built directly from the supplicant.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

public class ScanReportTask implements Runnable {

    final QlinkWifiSupplicant supplicant;

    public ScanReportTask(QlinkWifiSupplicant parent) {
        this.supplicant = parent;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.finishTask(supplicant, this);
        QlinkWifiSupplicant.deliverScanResults(supplicant);
    }
}
