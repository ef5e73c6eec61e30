/*
 * Runnable that keeps an engine reference and performs no action when run.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class NoopEngineTask implements Runnable {
    final QlinkEngine engine;

    public NoopEngineTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // noop
    }
}
