/*
 * Runnable that, when it runs, passes the captured uin to the engine controller's
 * onUnrecvMessages.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class EngineUinTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    public EngineUinTask(QlinkEngine engine, String uin) {
        this.engine = engine;
        this.uin = uin;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getEngineController().onUnrecvMessages(uin);
    }
}
