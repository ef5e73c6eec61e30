/*
 * Heartbeat timer task for the send side. Each run first increments retryCount. It stops the timer
 * when the state is not 5, reports disconnect reason 2 once the count passes
 * QlinkLogicEngine.retryLimit, and otherwise sends a contact-info packet as the heartbeat.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class SendHeartbeatTask extends TimerTask {
    final QlinkSendProcessor mainProcessor;

    public SendHeartbeatTask(QlinkSendProcessor qlinkSendProcessor) {
        mainProcessor = qlinkSendProcessor;
    }

    @Override
    public void run() {
        mainProcessor.retryCount++;
        if (5 != mainProcessor.state) {
            Log.w("QlinkSendProcessor", Log.LOG_LEVEL, " HeartbeatTimer, but State[" + mainProcessor.state + "] not connected, so stop HeartBeatTimer");
            mainProcessor.stopHeartbeatTimer();
        } else if (mainProcessor.retryCount > QlinkLogicEngine.retryLimit) {
            mainProcessor.onDisconnected(2);
        } else {
            String localNick = mainProcessor.getLocalNick();
            mainProcessor.getProtocolProcessor().sendConnectContactInfo(mainProcessor.heartbeatCount, mainProcessor.fileIndex,
                    mainProcessor.peerUin, localNick, 1, mainProcessor.getCurrentType(), 0L);
        }

    }

}
