/*
 * Runnable that, when it runs, pauses the engine controller reached through the captured engine's
 * app interface.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class PauseEngineTask implements Runnable {
    final QlinkEngine engine;

    public PauseEngineTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getEngineController().pause();
    }
}
