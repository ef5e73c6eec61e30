/*
 * Runnable that asks the engine's current processor for the details of appId. When the processor
 * is null, as after a stop, it logs an error instead.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class PeerDetailTask implements Runnable {

    final QlinkLogicEngine engine;

    /**
     * Passed unchanged to requestPeerDetail.
     */
    final long appId;

    public PeerDetailTask(QlinkLogicEngine parent, long appId) {
        this.engine = parent;
        this.appId = appId;
    }

    @Override
    public void run() {
        if (QlinkLogicEngine.getProcessor(engine) != null) {
            QlinkLogicEngine.getProcessor(engine).requestPeerDetail(appId);
        } else {
            QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "connect but mQlinkLogicProcessor is null, maybe stop");
        }
    }
}
