/*
 * Runnable that hands the captured timestamp to setTime on the engine's logic processor, which is
 * looked up only when the task runs.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class EngineSetTimeRunnable implements Runnable {
    final QlinkLogicEngine engine;
    final long timestamp;

    public EngineSetTimeRunnable(QlinkLogicEngine engine, long timestamp) {
        this.engine = engine;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).setTime(this.timestamp);
    }
}
