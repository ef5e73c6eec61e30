/*
 * Runnable that calls runDelayed on the given processor with the delay fixed at construction.
 */
package unnamed;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.engine.QlinkLogicEngine;

public class DelayedProcessorTask implements Runnable {

    final QlinkLogicEngine engine;

    final QlinkLogicProcessor processor;

    final long delayTime;

    public DelayedProcessorTask(QlinkLogicEngine parent, QlinkLogicProcessor p, long delay) {
        engine = parent;
        processor = p;
        delayTime = delay;
    }

    @Override
    public void run() {
        // The processor is called directly, so the caller must supply a non-null one.
        processor.runDelayed(delayTime);
    }
}
