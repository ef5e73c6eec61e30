/*
 * Runnable that makes one process call on the processor given at construction.
 */
package unnamed;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

public class ProcessorTask implements Runnable {

    final QlinkLogicEngine engine;

    final QlinkLogicProcessor processor;

    public ProcessorTask(QlinkLogicEngine parent, QlinkLogicProcessor p) {
        engine = parent;
        processor = p;
    }

    @Override
    public void run() {
        // A task built with a null processor does nothing when run.
        if (processor != null) {
            processor.process();
        }
    }
}
