/*
 * Timer task that StartPreScanTask schedules every second. Each tick triggers a Wi-Fi scan with
 * the application context, but only while isWifiEnabled2 reports Wi-Fi as enabled.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.TimerTask;

class PreScanTimerTask extends TimerTask {

    final StartPreScanTask starter;

    PreScanTimerTask(StartPreScanTask v) {
        starter = v;
    }

    @Override
    public void run() {
        if (QlinkWifiSupplicant.isWifiEnabled2()) {
            QlinkWifiSupplicant.triggerScan(BaseApplication.getContext());
        }
    }
}
