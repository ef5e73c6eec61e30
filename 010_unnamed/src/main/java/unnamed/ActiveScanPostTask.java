/*
 * Runnable posted by ActiveScanTimerTask. It calls finishTask with itself on the timer task's
 * supplicant, then calls deliverScanResults.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

class ActiveScanPostTask implements Runnable {

    final ActiveScanTimerTask task;

    ActiveScanPostTask(ActiveScanTimerTask v) {
        task = v;
    }

    @Override
    public void run() {
        QlinkWifiSupplicant.finishTask(task.supplicant, this);
        QlinkWifiSupplicant.deliverScanResults(task.supplicant);
    }
}
