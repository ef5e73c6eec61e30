/*
 * Timer task that logs a notice and then asks the app behind the given live manager to exit its
 * process; scheduling it is up to the caller.
 */
package unnamed;

import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

/**
 * 定时触发Qlink进程退出
 */
public class ExitProcessTimerTask extends TimerTask {
    final QlinkLiveManager manager;

    public ExitProcessTimerTask(QlinkLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.notice("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "exit process");
        QlinkLiveManager.getApp(manager).exitProcess();
    }
}
