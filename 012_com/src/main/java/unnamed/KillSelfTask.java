/*
 * Runs the exit sequence in order: SystemEventManager is told of the exit, then the logger is
 * stopped, and only then QHuanjiAppInterface runs its handler task.
 */
package unnamed;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.manager.SystemEventManager;
import com.tencent.huanji.st.LoggerCenter;
import com.tencent.huanji.utils.XLog;

public class KillSelfTask implements Runnable {
    final QHuanjiAppInterface app;

    public KillSelfTask(QHuanjiAppInterface appInterface) {
        this.app = appInterface;
    }

    @Override
    public void run() {
        XLog.i("KillMe", "astapp exit temp thread called");
        SystemEventManager.getInstance().onAppExit();
        LoggerCenter.getInstance().stop();
        QHuanjiAppInterface.triggerHandlerTask(this.app);
    }
}
