/*
 * Periodic supplicant check: each tick calls refreshScan, then checks isRunning.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

/**
 * 定时检测supplicant
 *
 */
public class SupplicantCheckTask extends TimerTask {
	final QlinkWifiSupplicant supplicant;
	
	public SupplicantCheckTask(QlinkWifiSupplicant supplicant) {
		this.supplicant = supplicant;
	}
	
	@Override
	public void run() {
		QlinkWifiSupplicant.refreshScan(supplicant);
		
		// Only when isRunning reports false is a SupplicantCheckRunnable posted; otherwise the
		// tick does just the refresh.
		if (!QlinkWifiSupplicant.isRunning(supplicant)) {
			QlinkWifiSupplicant.postScanTask(supplicant, new SupplicantCheckRunnable(this));
		}
	}
}
