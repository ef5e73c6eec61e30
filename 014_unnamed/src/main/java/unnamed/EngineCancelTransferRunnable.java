/*
 * Runnable wrapping one cancelTransfer call for the given request id, so it can be handed to
 * another thread. The logic processor is fetched from the engine when the task runs.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class EngineCancelTransferRunnable implements Runnable {
    final QlinkLogicEngine engine;
    final long requestId;

    public EngineCancelTransferRunnable(QlinkLogicEngine engine, long requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).cancelTransfer(this.requestId);
    }
}
