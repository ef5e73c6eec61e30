/*
 * Timer tick that keeps an auto-discover connection alive by resending discover info, and
 * disconnects once too many ticks pass.
 */
package unnamed;

import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ConnKeepTimerTask extends TimerTask {
    final QlinkAutoDiscoverProcessor processor;

    public ConnKeepTimerTask(QlinkAutoDiscoverProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // The count goes up before the check. With keepAliveRetryCount 3 and no reset between
        // ticks, ticks one to three send and the fourth calls onDisconnected(2).
        QlinkAutoDiscoverProcessor.getAndIncrementRetryCount(processor);
        if (5 == processor.state) {
            if (QlinkAutoDiscoverProcessor.getRetryCount(processor) > QlinkLogicEngine.keepAliveRetryCount) {
                processor.onDisconnected(2);
            } else {
                String nickName = processor.getSelfNickName();
                processor.getProtocolProcessor().sendAutoDiscoverInfo(processor.peerIp, (short) 0, processor.connectUin, nickName, processor.pairKey, 3, 0L);
            }
        } else {
            // Any state other than 5 cancels this timer instead of sending.
            QlinkAppUtil.Log.warn("QlinkAutoDiscoverProcessor", QlinkAppUtil.Log.LEVEL, " ConnKeepTimer, but State[" + processor.state + "] not connected, so stop ConnKeepTimer");
            processor.stopConnKeepTimer();
        }
    }
}
