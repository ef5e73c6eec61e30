/*
 * Runnable that destroys the engine's logic processor, fetched from the engine at run time rather
 * than at construction.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;

public class EngineDestroyRunnable implements Runnable {
    final QlinkLogicEngine engine;

    public EngineDestroyRunnable(QlinkLogicEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkLogicEngine.getLogicProcessor(this.engine).destroy();
    }
}
