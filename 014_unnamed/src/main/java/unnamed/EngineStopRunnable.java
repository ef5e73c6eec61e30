/*
 * Runnable that stops the engine's logic processor, looked up from the engine at run time.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class EngineStopRunnable implements Runnable {
    final QlinkLogicEngine engine;

    public EngineStopRunnable(QlinkLogicEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).stop();
    }
}
