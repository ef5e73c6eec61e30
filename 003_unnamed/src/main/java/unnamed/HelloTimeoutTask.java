/*
 * Periodic check of pending hello sessions on a QlinkCreateAPSendProcessor. Unless the processor
 * is in state 1 and not ready to transfer, it first calls clearPending; it calls stopConnKeepTimer
 * when nothing is pending, and otherwise ages each pending peer, takes out those past
 * maxRetryCount and resends them a hello.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TimerTask;

public class HelloTimeoutTask extends TimerTask {
	final QlinkCreateAPSendProcessor processor;
	/**
	 * Scratch list cleared on each run; timed-out uins are gathered first so the pending map is
	 * not changed while it is being iterated.
	 */
	ArrayList timedOutUins = new ArrayList<>();

	public HelloTimeoutTask(QlinkCreateAPSendProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		timedOutUins.clear();
		if ((1 != processor.state)
				|| (QlinkCreateAPSendProcessor.isReadyTransfer(processor))) {
			QlinkCreateAPSendProcessor.clearPending(processor);
		}
		if (QlinkCreateAPSendProcessor.getPendingSessions(processor).size() == 0) {
			QlinkCreateAPSendProcessor.stopConnKeepTimer(processor);
		} else {
			for (PeerHelloInfo peer : (Collection<PeerHelloInfo>) QlinkCreateAPSendProcessor
					.getPendingSessions(processor).values()) {
				peer.elapsedTicks++;
				if (peer.elapsedTicks > QlinkLogicEngine.maxRetryCount) {
					timedOutUins.add(peer.peerUin);
				}
			}

			for (Long timedOutUin : (ArrayList<Long>) timedOutUins) {
				PeerHelloInfo peer = QlinkCreateAPSendProcessor.takeSession(
						processor, timedOutUin);
				if (peer != null) {
					Log.i("QlinkCreateAPSendProcessor", Log.LOG_CLR, " hello timeout. uin:"
							+ peer.peerUin);
					processor.helloSender
							.resendHello(peer.peerUin, peer.peerKey);
				}
			}
		}
	}
}
