/*
 * Registers itself through setScanTask before calling doScan, so the supplicant records the task
 * before the scan begins.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

/**
 * supplicant异步任务
 *
 */
public class SupplicantRunnable implements Runnable {
	final QlinkWifiSupplicant supplicant;
	
	public SupplicantRunnable(QlinkWifiSupplicant supplicant) {
		this.supplicant = supplicant;
	}

	@Override
	public void run() {
		QlinkWifiSupplicant.setScanTask(supplicant, this);
		QlinkWifiSupplicant.doScan(supplicant);
	}
}
