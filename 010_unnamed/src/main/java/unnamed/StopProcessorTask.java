/*
 * Runnable that calls stop on the processor given at construction. Unlike ProcessorTask it has no
 * null check, so the caller must pass a non-null processor.
 */
package unnamed;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

public class StopProcessorTask implements Runnable {

    final QlinkLogicEngine engine;

    final QlinkLogicProcessor processor;

    public StopProcessorTask(QlinkLogicEngine parent, QlinkLogicProcessor p) {
        engine = parent;
        processor = p;
    }

    @Override
    public void run() {
        processor.stop();
    }
}
