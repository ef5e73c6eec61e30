/*
 * Deferred retry that captures a processor, a type and a sequence number, and when run asks the
 * processor's task queue to retry that send.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;

public class CreateApDelayedSendRunnable implements Runnable {
	final QlinkCreateAPSendProcessor processor;
	final int type;
	final short seq;
	
	public CreateApDelayedSendRunnable(QlinkCreateAPSendProcessor processor, int type, short seq) {
		this.processor = processor;
		this.type = type;
		this.seq = seq;
	}

	@Override
	public void run() {
		processor.getTaskQueue().retrySend(type, seq);
	}
}
