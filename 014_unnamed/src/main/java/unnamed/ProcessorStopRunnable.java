/*
 * Runnable that shuts down the logic processor it was built with, so the shutdown can be posted to
 * another thread instead of run by the caller.
 */
package unnamed;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

public class ProcessorStopRunnable implements Runnable {
    final QlinkLogicEngine engine;
    final QlinkLogicProcessor processor;

    public ProcessorStopRunnable(QlinkLogicEngine engine, QlinkLogicProcessor processor) {
        this.engine = engine;
        this.processor = processor;
    }

    @Override
    public void run() {
        this.processor.shutdown();
    }
}
