/*
 * Timer task that passes each tick to QlinkSendProcessor.onSendTimer and keeps no state of its
 * own.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;

import java.util.TimerTask;

public class SendTimerTask extends TimerTask {
	final QlinkSendProcessor processor;

	public SendTimerTask(QlinkSendProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.onSendTimer();
	}
}
