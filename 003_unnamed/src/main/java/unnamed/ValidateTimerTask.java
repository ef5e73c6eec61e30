/*
 * Validation retry timer: in state 4 each tick takes a fresh session id and sends a packet,
 * counting attempts, and after more than ten it sets state 0. In any other state it stops its own
 * timer.
 */
package unnamed;

import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class ValidateTimerTask extends TimerTask {
	final QlinkAutoDiscoverProcessor processor;
	public ValidateTimerTask(QlinkAutoDiscoverProcessor processor) {
		this.processor = processor;
	}
	@Override
	public void run() {
		if (4 == processor.state) {
			String peerKey = processor.getPeerKey();
			// A new session id is taken even on the tick that gives up.
			processor.sessionId = processor.getSessionMgr().nextSessionId();
			
			// Checked before incrementing: a count of 10 still sends and becomes 11, and the next
			// tick gives up.
			if (QlinkAutoDiscoverProcessor.getValidateCount(processor) > 10) {
				Log.w("QlinkAutoDiscoverProcessor", Log.LOG_CLR, "validate try[" + QlinkAutoDiscoverProcessor.getValidateCount(processor) + "], but failed");
				processor.setState(0);
			} else {
				QlinkAutoDiscoverProcessor.incrementValidateCount(processor);
				processor.getSender().sendPacket(processor.sessionId, (short) 0, processor.uin, peerKey, processor.version, 0, 0);
			}
		} else {
			Log.w("QlinkAutoDiscoverProcessor", Log.LOG_CLR, " ValidateTimer, but State[" + processor.state + "] not connecting, so stop ValidateTimer");
			processor.stopValidateTimer();
		}
	}
}
