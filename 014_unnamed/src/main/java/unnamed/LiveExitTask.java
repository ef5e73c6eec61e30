/*
 * Timer task that, when it fires, logs and asks the live manager's app interface to exit the
 * process. Scheduling it delays the exit, and cancelling it before it fires avoids the exit.
 */
package unnamed;

import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class LiveExitTask extends TimerTask {
    final QlinkLiveManager liveManager;

    public LiveExitTask(QlinkLiveManager qlinkLiveManager) {
        liveManager = qlinkLiveManager;
    }

    @Override
    public void run() {
        Log.d("QlinkLiveManager", Log.LOG_LEVEL, "exit process");
        QlinkLiveManager.getAppInterface(liveManager).exitProcess();
    }
}
