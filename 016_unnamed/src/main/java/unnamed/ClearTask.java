/*
 * Runnable that, when run, calls clearAll on the engine controller reached through the captured
 * engine's app interface.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class ClearTask implements Runnable {
    final QlinkEngine engine;

    public ClearTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getEngineController().clearAll();
    }
}
