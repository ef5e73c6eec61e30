/*
 * Cancels the engine's pre-scan timer, if one exists, and clears the engine's reference to it.
 * StartPreScanTask's null check then passes, so a later pre-scan can start a fresh timer.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class CancelPreScanTask implements Runnable {

    final QlinkLogicEngine engine;

    public CancelPreScanTask(QlinkLogicEngine parent) {
        engine = parent;
    }

    @Override
    public void run() {
        if (QlinkLogicEngine.getScanTimer(engine) != null) {
        	QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "cancelPreScanTimer");
            QlinkLogicEngine.getScanTimer(engine).cancel();
            QlinkLogicEngine.setScanTimer(engine, null);
        }
    }
}
