/*
 * Runnable that asks the engine's current processor to connect to peerId. When the processor is
 * null, as after a stop, it only logs an error.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class ConnectTask implements Runnable {

    final QlinkLogicEngine engine;

    final long peerId;

    final String ssid;

    public ConnectTask(QlinkLogicEngine parent, long peerId, String ssid) {
        this.engine = parent;
        this.peerId = peerId;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        // Both the check and the call go through getProcessor, and the task keeps no processor
        // reference of its own.
        if (QlinkLogicEngine.getProcessor(engine) != null) {
            QlinkLogicEngine.getProcessor(engine).connectPeer(peerId);
        } else {
            QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "connect but mQlinkLogicProcessor is null, maybe stop");
        }
    }
}
