/*
 * One-shot delayed action: if the processor is ready to transfer and in state 1, it reports stat
 * 122 and sends a ready message to getReadyUin's uin.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class WaitComeRunnable implements Runnable {
	final QlinkCreateAPSendProcessor processor;

	public WaitComeRunnable(QlinkCreateAPSendProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		Log.w("QlinkCreateAPSendProcessor", Log.LOG_CLR, "WaitComeTimer runing...mReadyTransfer:"
				+ QlinkCreateAPSendProcessor.isReadyTransfer(processor)
				+ " mState" + processor.state);

		if ((QlinkCreateAPSendProcessor.isReadyTransfer(processor))
				&& (1 == processor.state)) {
			processor.getStatReporter().report(122);
			processor.helloSender.sendReady(QlinkCreateAPSendProcessor
					.getReadyUin(processor));
		}
		// Cleared in every case, whether or not the ready message was sent.
		QlinkCreateAPSendProcessor.setWaitComeTask(processor, null);
	}
}
