/*
 * Timer task that, when the scan timer fires, starts the supplicant's repeated hotspot scan and
 * then clears the stored timer reference.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

public class ScanStopTask extends TimerTask {
    final QlinkWifiSupplicant supplicant;

    public ScanStopTask(QlinkWifiSupplicant supplicant) {
        this.supplicant = supplicant;
    }

    @Override
    public void run() {
        this.supplicant.startWifiApScanRepeat();
        QlinkWifiSupplicant.setScanTimer(this.supplicant, null);
    }
}
