/*
 * Engine-thread handling of one scan-results broadcast. The scan receiver is unregistered first,
 * then the results are fetched from WifiManager. If scanning was not stopped in the meantime, the
 * scan timer is restarted and non-null results go to the supplicant's listener. A stopped scan
 * discards the fetched list.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.List;

class ScanResultRunnable implements Runnable {
    final ScanResultReceiver receiver;

    ScanResultRunnable(ScanResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The receiver is unregistered on every run, even when the results are later discarded.
        QlinkWifiSupplicant.accessUnregisterScanReceiver(this.receiver.supplicant);
        List<ScanResult> scanResults = ((WifiManager)QlinkWifiSupplicant.getContext(this.receiver.supplicant).getSystemService("wifi")).getScanResults();
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "onReceive : run mbStopScan[" + QlinkWifiSupplicant.isStopScan(this.receiver.supplicant) + "]" + this.receiver.supplicant);
        if(!QlinkWifiSupplicant.isStopScan(this.receiver.supplicant)) {
            QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "onReceive : will startScanTimer");
            // The timer is restarted before results are delivered, including when getScanResults
            // returned null.
            QlinkWifiSupplicant.accessStartScanTimer(this.receiver.supplicant);
            if(scanResults != null) {
                QlinkWifiSupplicant.getListener(this.receiver.supplicant).onScanResults(scanResults);
            }

        }
    }
}
