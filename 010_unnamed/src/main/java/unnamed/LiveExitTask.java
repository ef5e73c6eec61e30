/*
 * Timer tick that logs and then ends the process through the live manager's app interface, calling
 * exitProcess(true).
 */
package unnamed;

import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class LiveExitTask extends TimerTask {
    final QlinkLiveManager manager;

    public LiveExitTask(QlinkLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "exit process");
        QlinkLiveManager.getAppInterface(this.manager).exitProcess(true);
    }
}
