/*
 * Heartbeat timer task for the receive side. Each run advances the processor's heartbeat count. A
 * state other than 5 or 7 stops the heartbeat. A count above QlinkLogicEngine.retryLimit reports
 * disconnect reason 2.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

import java.util.TimerTask;

public class RecvHeartbeatTask extends TimerTask {
    final QlinkRecvProcessor recvProcessor;

    public RecvHeartbeatTask(QlinkRecvProcessor qlinkRecvProcessor) {
        recvProcessor = qlinkRecvProcessor;
    }

    @Override
    public void run() {
        // The count advances before the state check, so even the run that stops the heartbeat
        // increments it.
        QlinkRecvProcessor.nextHeartbeatCount(recvProcessor);
        if (5 != recvProcessor.state && 7 != recvProcessor.state) {
            QlinkRecvProcessor.stopHeartbeat(recvProcessor);
            return;
        }

        if (QlinkRecvProcessor.getHeartbeatCount(recvProcessor) > QlinkLogicEngine.retryLimit) {
            recvProcessor.onDisconnected(2);
        }
    }
}
