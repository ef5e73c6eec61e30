/*
 * Runnable that configures the engine's processor and then starts it. The pair key, SSID, session
 * key (from apCliperKey) and peer name (from extraKey) are all set before start is called. A null
 * processor, as after a stop, gets only an error log and nothing is set.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class StartProcessorTask implements Runnable {

    final QlinkLogicEngine engine;

    final int pairKey;

    final String ssid;
    /**
     * Passed to setSessionKey, and masked as *** in the log line so its value is not written out.
     */
    final String apCliperKey;
    /**
     * Passed to setPeerName.
     */
    final String extraKey;

    public StartProcessorTask(QlinkLogicEngine parent, int pairKey, String ssid, String apCliperKey, String extraKey) {
        this.engine = parent;
        this.pairKey = pairKey;
        this.ssid = ssid;
        this.apCliperKey = apCliperKey;
        this.extraKey = extraKey;
    }

    @Override
    public void run() {
    	QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "start.... pairKey=" + pairKey + " ssid=" + ssid + " apCliperKey=***");
        if (QlinkLogicEngine.getProcessor(engine) != null) {
            QlinkLogicEngine.getProcessor(engine).setPairKey(pairKey);
            QlinkLogicEngine.getProcessor(engine).setSsid(ssid);
            QlinkLogicEngine.getProcessor(engine).setSessionKey(apCliperKey);
            QlinkLogicEngine.getProcessor(engine).setPeerName(extraKey);
            QlinkLogicEngine.getProcessor(engine).start();
        } else {
        	QlinkAppUtil.Log.error("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "start but mQlinkLogicProcessor is null, maybe stop");
        }

    }
}
