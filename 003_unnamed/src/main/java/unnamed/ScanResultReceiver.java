/*
 * Broadcast receiver for Wi-Fi scan results: on each SCAN_RESULTS broadcast it logs the
 * supplicant's stop flag and, unless scanning is stopped, posts a ScanResultRunnable that starts
 * the next scan.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class ScanResultReceiver extends BroadcastReceiver {
	final QlinkWifiSupplicant supplicant;

	public ScanResultReceiver(QlinkWifiSupplicant supplicant) {
		this.supplicant = supplicant;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
			Log.d("QlinkWifiSupplicant", Log.LOG_CLR, "onReceive scan result: mbStopScan["
					+ QlinkWifiSupplicant.isStopScan(supplicant) + "]");
			// Once isStopScan is set, no further round is posted, which ends the scan chain; other
			// actions are ignored.
			if (!QlinkWifiSupplicant.isStopScan(supplicant)) {
				ScanResultRunnable scanTask = new ScanResultRunnable(this);
				QlinkWifiSupplicant.postScanTask(supplicant, scanTask);
			}
		}
	}
}
