/*
 * Runnable that calls start on the engine's processor. Unlike StartProcessorTask, it sets no pair
 * key, SSID, session key or peer name first. A null processor only logs an error.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class StartAutoDiscoverTask implements Runnable {

    final QlinkLogicEngine engine;

    public StartAutoDiscoverTask(QlinkLogicEngine parent) {
        engine = parent;
    }

    @Override
    public void run() {
        if (QlinkLogicEngine.getProcessor(engine) == null) {
        	QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "startForAutoDiscover failed null value");
            return;
        } else {
            QlinkLogicEngine.getProcessor(engine).start();
        }
    }
}
