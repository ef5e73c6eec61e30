/*
 * Runnable that turns Wi-Fi on and starts the engine's repeating pre-scan timer, but only when no
 * timer is set yet.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.Timer;

public class StartPreScanTask implements Runnable {

    final QlinkLogicEngine engine;

    public StartPreScanTask(QlinkLogicEngine parent) {
        engine = parent;
    }

    @Override
    public void run() {
        // The null check keeps repeated calls from stacking timers, and CancelPreScanTask clears
        // the field again.
        if (QlinkLogicEngine.getScanTimer(engine) == null) {
        	QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.LEVEL_NORMAL, "setPreScanTimer");

            QlinkWifiSupplicant.setWifiEnabled(true);
            QlinkLogicEngine.setScanTimer(engine, new Timer());
            // With a delay of 0 and a period of 1000 ms, the first scan attempt runs at once, then
            // one runs each second until the timer is cancelled.
            QlinkLogicEngine.getScanTimer(engine).schedule(new PreScanTimerTask(this), 0, 1000);
        }
    }
}
