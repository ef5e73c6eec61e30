/*
 * Timer task that calls requestScan on its supplicant. When isActiveScan then returns false, it
 * posts an ActiveScanPostTask through postTaskFor so the current results are delivered.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

public class ActiveScanTimerTask extends TimerTask {

    /**
     * ActiveScanPostTask reads this through its task field.
     */
    final QlinkWifiSupplicant supplicant;

    public ActiveScanTimerTask(QlinkWifiSupplicant parent) {
        this.supplicant = parent;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.requestScan(supplicant);
        if(!QlinkWifiSupplicant.isActiveScan(supplicant)) {
            QlinkWifiSupplicant.postTaskFor(supplicant, new ActiveScanPostTask(this));
        }
    }
}
