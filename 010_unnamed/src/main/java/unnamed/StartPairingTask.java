/*
 * Runnable that sets the pair key and SSID on the engine's processor and then calls restart, so
 * both values are in place before the processor begins again. A null processor, as after a stop,
 * only logs an error.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class StartPairingTask implements Runnable {

    final QlinkLogicEngine engine;

    final int pairKey;

    final String ssid;

    public StartPairingTask(QlinkLogicEngine parent, int pairKey, String ssid) {
        this.engine = parent;
        this.pairKey = pairKey;
        this.ssid = ssid;
    }

    @Override
    public void run() {
    	// The pair key and SSID are written to the log in plain text at normal level.
    	QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "start.... pairKey=" + pairKey + " ssid=" + ssid);
        if (QlinkLogicEngine.getProcessor(engine) != null) {
            QlinkLogicEngine.getProcessor(engine).setPairKey(pairKey);
            QlinkLogicEngine.getProcessor(engine).setSsid(ssid);
            // Calling restart instead of start is what sets this task apart from
            // StartProcessorTask, which also sets a session key and a peer name.
            QlinkLogicEngine.getProcessor(engine).restart();
        } else {
        	QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "start but mQlinkLogicProcessor is null, maybe stop");
        }
    }
}
