/*
 * Runnable that kills the current process by its own pid as soon as it runs.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;

/**
 * 杀死自身进程
 */
public class ProcessKillTask implements java.lang.Runnable {
    final QlinkAppInterface app;

    public ProcessKillTask(QlinkAppInterface app) {
        this.app = app;
    }

    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
