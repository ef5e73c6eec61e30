/*
 * Broadcast receiver for scan-result broadcasts. It posts a ScanResultsTask through postTaskFor
 * unless isScanStopped reports that scanning has been stopped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

public class ScanResultsReceiver extends BroadcastReceiver {

    final QlinkWifiSupplicant supplicant;

    public ScanResultsReceiver(QlinkWifiSupplicant parent) {
        supplicant = parent;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // The literal string is the value of WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.
        if (intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
            QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "onReceive scan result: mbStopScan["
                    + QlinkWifiSupplicant.isScanStopped(supplicant) + "]");
            if (QlinkWifiSupplicant.isScanStopped(supplicant)) {
                return;
            } else {
                // Unlike NetworkChangedReceiver, this receiver has no direct-call fallback. If
                // postTaskFor returns false, nothing is delivered for this broadcast.
                QlinkWifiSupplicant.postTaskFor(supplicant, new ScanResultsTask(this));
            }
        }
    }
}
