/*
 * Timer tick for a send-side connection that resends connect contact info while the state is 5,
 * and disconnects once pending ticks pass connectRetryCount.
 */
package unnamed;

import com.tencent.qlink.core.QlinkSendProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    final QlinkSendProcessor processor;

    public HeartbeatTask(QlinkSendProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // mPendingCount grows on every tick here. With connectRetryCount 2 and no reset between
        // ticks, the third tick calls onDisconnected(2) instead of sending.
        this.processor.mPendingCount++;
        if (5 == this.processor.state) {
            if (this.processor.mPendingCount > QlinkLogicEngine.connectRetryCount) {
                this.processor.onDisconnected(2);
            } else {
                String nickName = this.processor.getSelfNickName();
                this.processor.getProtocolProcessor().sendConnectContactInfo(this.processor.mValidateRetries, this.processor.mChannelType, this.processor.mConnectUin, nickName, 1, this.processor.getProtocolVersion(), this.processor.pairKey, 0L);
            }
        } else {
            // Other states stop the heartbeat timer.
            QlinkAppUtil.Log.warn("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, " HeartbeatTimer, but State[" + this.processor.state + "] not connected, so stop HeartBeatTimer");
            this.processor.stopHeartbeatTimer();
        }
    }
}
