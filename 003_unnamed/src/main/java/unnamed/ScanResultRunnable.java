/*
 * Registers itself as the supplicant's scan task, then calls doScan, so each scan-result broadcast
 * chains into another scan.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;

/**
 * scan结束后，下一轮scan异步任务
 *
 */
class ScanResultRunnable implements Runnable {
	final ScanResultReceiver receiver;

	ScanResultRunnable(ScanResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		QlinkWifiSupplicant.setScanTask(receiver.supplicant, this);
		QlinkWifiSupplicant.doScan(receiver.supplicant);
	}
}
