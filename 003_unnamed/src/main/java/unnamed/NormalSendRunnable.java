/*
 * Deferred retry that captures a processor, a type and a sequence number, and when run asks the
 * processor's task queue to retry that send.
 */
package unnamed;

import com.tencent.qlink.core.QlinkNormalSendProcessor;

public class NormalSendRunnable implements Runnable {
	final QlinkNormalSendProcessor processor;
	final int type;
	final short seq;

	public NormalSendRunnable(QlinkNormalSendProcessor processor, int type,
			short seq) {
		this.processor = processor;
		this.type = type;
		this.seq = seq;
	}

	@Override
	public void run() {
		processor.getTaskQueue().retrySend(type, seq);
	}
}
