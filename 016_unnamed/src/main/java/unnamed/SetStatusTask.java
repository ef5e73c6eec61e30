/*
 * Runnable that, when it runs, passes the captured status value to the worker thread's
 * onNetChanged.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class SetStatusTask implements Runnable {
    final QlinkEngine engine;
    final int status;

    public SetStatusTask(QlinkEngine engine, int status) {
        this.engine = engine;
        this.status = status;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getWorkerThread().onNetChanged(status);
    }
}
