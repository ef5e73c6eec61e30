/*
 * Runnable that holds an engine reference but does nothing when run.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class IdleEngineTask implements Runnable {
    final QlinkEngine engine;
    public IdleEngineTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
    }
}
