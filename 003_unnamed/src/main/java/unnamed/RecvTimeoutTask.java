/*
 * Receive watchdog: each tick increments recvTicks; in state 5 or 7 it changes to state 2 once
 * recvTicks exceeds maxTimeoutCount, and in any other state it stops the receive timer.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

import java.util.TimerTask;

public class RecvTimeoutTask extends TimerTask {
	final QlinkRecvProcessor processor;

	public RecvTimeoutTask(QlinkRecvProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.recvTicks++;
		if ((5 == processor.state)
				|| (7 == processor.state)) {
			if (processor.recvTicks > QlinkLogicEngine.maxTimeoutCount) {
				processor.changeState(2);
			}
		} else
			processor.stopRecvTimer();
	}
}
