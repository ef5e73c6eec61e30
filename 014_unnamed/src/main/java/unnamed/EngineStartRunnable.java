/*
 * Runnable that starts the engine's logic processor, fetching the processor from the engine when
 * it runs.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class EngineStartRunnable implements Runnable {
    final QlinkLogicEngine engine;

    public EngineStartRunnable(QlinkLogicEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).start();
    }
}
