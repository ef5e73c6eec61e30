/*
 * Heartbeat timer for a QlinkSendProcessor: each tick increments heartbeatCount, and in state 5 it
 * sends a heartbeat with the next sequence number until the count exceeds maxTimeoutCount, then
 * changes to state 2. In any other state it stops its own timer.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
	final QlinkSendProcessor processor;

	public HeartbeatTask(QlinkSendProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.heartbeatCount += 1;
		if (5 == processor.state) {
			if (processor.heartbeatCount > QlinkLogicEngine.maxTimeoutCount) {
				processor.changeState(2);
			} else {
				String peerKey = processor.getPeerKey();
				processor
						.getSender()
						.sendHeartbeat(processor.sessionId, processor.command,
								processor.uin, peerKey, 1,
								processor.getNextSeq(), processor.version, 0L);
			}
		} else {
			Log.w("QlinkSendProcessor", Log.LOG_CLR, " HeartbeatTimer, but State["
					+ processor.state + "] not connected, so stop HeartBeatTimer");
			processor.stopHeartbeatTimer();
		}
	}
}
