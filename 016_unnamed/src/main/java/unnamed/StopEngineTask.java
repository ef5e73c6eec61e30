/*
 * Runnable that calls stop on the engine controller; unlike the start task, it does not touch the
 * engine's started flag.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class StopEngineTask implements Runnable {
    final QlinkEngine engine;

    public StopEngineTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getEngineController().stop();
    }
}
