/*
 * Runnable that runs QlinkRecvProcessor.processRecv on whatever thread executes it.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvProcessor;

public class RecvRunnable implements Runnable {
	final QlinkRecvProcessor processor;

	public RecvRunnable(QlinkRecvProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.processRecv();
	}
}
