/*
 * Timer task that ends the engine's network restore window. When the delay expires, it logs and
 * clears the engine's restoring flag.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class NetworkRestoreTask extends TimerTask {
    final QlinkLogicEngine engine;

    public NetworkRestoreTask(QlinkLogicEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.debug("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_DEFAULT, "storeCurNetworkInfo: mRestoring end");
        QlinkLogicEngine.setRestoring(this.engine, false);
    }
}
