/*
 * Timer task that re-checks the Wi-Fi SSID for a QlinkLogicEngine while restoring, and ends
 * restoring after a fixed number of runs.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class RestoringTimerTask extends TimerTask {
    final QlinkLogicEngine engine;
    int mRestoringTimesCount = 0;
    
    public RestoringTimerTask(QlinkLogicEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        Log.debug("QlinkLogicEngine", Log.DEFAULT_LEVEL, "RestoringTimer: WifiEnabled["+QlinkLogicEngine.isWifiEnabled(engine)+"], WifiSsid["+QlinkLogicEngine.getWifiSsid(engine)+"], enableWifiSuc["+QlinkLogicEngine.isEnableWifiSuc(engine)+"] runCount[" + mRestoringTimesCount+"]");

        // The count starts at 0 and rises once per check, so runs one to four check the SSID. The
        // fifth run, with the count at 4, cancels keep-alive and clears restoring, and later runs
        // repeat that because the count stops changing.
        if(mRestoringTimesCount > 3) {
            QlinkLogicEngine.cancelKeepAliveFor(engine);
            Log.debug("QlinkLogicEngine", Log.DEFAULT_LEVEL,"storeCurNetworkInfo: mRestoring end");
            QlinkLogicEngine.setRestoring(this.engine, false);
        } else {
            mRestoringTimesCount++;
            QlinkLogicEngine.checkWifiSsidFor(engine);
        }
    }
}
