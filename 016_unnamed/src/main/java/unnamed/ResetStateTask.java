/*
 * Runnable that, when it runs, calls reset on the engine controller reached through the captured
 * engine's app interface.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class ResetStateTask implements Runnable {
    final QlinkEngine engine;
    public ResetStateTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getEngineController().reset();
    }
}
