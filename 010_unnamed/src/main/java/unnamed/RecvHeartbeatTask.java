/*
 * Counts heartbeat ticks on a receive processor and reports a disconnect once the count exceeds
 * the engine's retry limit while the state is 5 or 7; in any other state, it stops the heartbeat
 * timer.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

import java.util.TimerTask;

public class RecvHeartbeatTask extends TimerTask {
    final QlinkRecvProcessor processor;

    public RecvHeartbeatTask(QlinkRecvProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // Locking the processor keeps this increment from being lost to other updates synchronized
        // on the same object.
        synchronized (this.processor) {
            this.processor.heartbeatCount++;
        }
        if ((5 == this.processor.state) || (7 == this.processor.state)) {
            // The comparison is strict, so with connectRetryCount of 3 the fourth tick calls
            // onDisconnected(2).
            if (this.processor.heartbeatCount > QlinkLogicEngine.connectRetryCount) {
                this.processor.onDisconnected(2);
            }
        } else {
            this.processor.stopHeartbeatTimer();
        }
    }
}
