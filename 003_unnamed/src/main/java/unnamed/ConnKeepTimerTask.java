/*
 * Keep-alive tick for a QlinkAutoDiscoverProcessor: each run bumps its keep counter, and in state
 * 5 it either sends a keep packet or, past the retry limit, changes to state 2; in any other state
 * it stops its own timer.
 */
package unnamed;

import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class ConnKeepTimerTask extends TimerTask {
	final QlinkAutoDiscoverProcessor processor;

	public ConnKeepTimerTask(QlinkAutoDiscoverProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		QlinkAutoDiscoverProcessor.tickKeepCounter(processor);

		if (5 == processor.state) {
			// The comparison is strictly greater, so with maxRetryCount 3 a count of 3 still sends
			// and a count of 4 changes state.
			if (QlinkAutoDiscoverProcessor.getKeepCount(processor) > QlinkLogicEngine.maxRetryCount) {
				processor.changeState(2);
			} else {
				String peerKey = processor.getPeerKey();
				processor.getSender().sendPacket(processor.sessionId, (short) 0, processor.uin, peerKey, processor.version, 3, 0);
			}
		} else {
			Log.w("QlinkAutoDiscoverProcessor", Log.LOG_CLR, " ConnKeepTimer, but State[" + processor.state + "] not connected, so stop ConnKeepTimer");
			processor.stopConnKeepTimer();
		}
	}
}
