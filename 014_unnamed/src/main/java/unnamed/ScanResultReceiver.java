/*
 * Broadcast receiver for Wi-Fi scan-result broadcasts that moves their handling onto the engine
 * thread. Other actions are ignored. When the supplicant's stop-scan flag is set, the broadcast is
 * dropped. ScanResultRunnable reads the flag again because it can change before the posted task
 * runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class ScanResultReceiver extends BroadcastReceiver {
    final QlinkWifiSupplicant supplicant;

    public ScanResultReceiver(QlinkWifiSupplicant supplicant) {
        this.supplicant = supplicant;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.net.wifi.SCAN_RESULTS")) {
            QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "onReceive : mbStopScan[" + QlinkWifiSupplicant.isStopScan(this.supplicant) + "]");
            if(!QlinkWifiSupplicant.isStopScan(this.supplicant)) {
                QlinkLogicEngine.postTask(new ScanResultRunnable(this));
            }
        }
    }
}
