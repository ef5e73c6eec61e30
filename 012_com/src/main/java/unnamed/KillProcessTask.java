/*
 * Runnable that logs the last create time and exit-start time, then kills its own process unless
 * the app was created again after exit began.
 */
package unnamed;

import android.os.Process;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.XLog;

public class KillProcessTask implements Runnable {
    final QHuanjiAppInterface app;

    public KillProcessTask(QHuanjiAppInterface appInterface) {
        app = appInterface;
    }

    @Override
    public void run() {
        // Example: create at 100 and exit at 200 kills the process, while create at 300 and exit
        // at 200 keeps it.
        XLog.i("QHuanji", (new StringBuilder()).append("kill process in main called.last create time:").append(QHuanjiAppInterface.getCreateTime()).append(",startKill time:").append(QHuanjiAppInterface.getExitTime()).toString());
        // Only kill if the app was not re-created after the exit started
        if (QHuanjiAppInterface.getCreateTime() <= QHuanjiAppInterface.getExitTime())
            Process.killProcess(Process.myPid());
    }
}
