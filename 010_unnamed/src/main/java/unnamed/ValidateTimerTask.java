/*
 * Timer tick that, while the auto-discover processor is in state 4, resends discover info to the
 * peer and fails the connection after too many tries.
 */
package unnamed;

import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ValidateTimerTask extends TimerTask {
    final QlinkAutoDiscoverProcessor processor;

    public ValidateTimerTask(QlinkAutoDiscoverProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        if (4 == processor.state) {
            String nickName = processor.getSelfNickName();
            // The peer IP is refreshed from the supplicant status on every tick, before the limit
            // check.
            processor.peerIp = processor.getNetworkMgr().getSupplicantStatus();
            // The count is checked before it is raised. Starting from 0, counts 0 to 10 send, so
            // eleven messages go out and the twelfth tick calls onConnectFailed(0).
            if (QlinkAutoDiscoverProcessor.getValidateCount(processor) > 10) {
                QlinkAppUtil.Log.warn("QlinkAutoDiscoverProcessor", QlinkAppUtil.Log.LEVEL, "validate try[" + QlinkAutoDiscoverProcessor.getValidateCount(processor) + "], but failed");
                processor.onConnectFailed(0);
            } else {
                QlinkAutoDiscoverProcessor.getAndIncrementValidateCount(processor);
                processor.getProtocolProcessor().sendAutoDiscoverInfo(processor.peerIp, (short) 0, processor.connectUin, nickName, processor.pairKey, 0, 0L);
            }
        } else {
            // Any other state stops the validate timer.
            QlinkAppUtil.Log.warn("QlinkAutoDiscoverProcessor", QlinkAppUtil.Log.LEVEL, " ValidateTimer, but State[" + processor.state + "] not connecting, so stop ValidateTimer");
            processor.stopValidateTimer();
        }
    }
}
