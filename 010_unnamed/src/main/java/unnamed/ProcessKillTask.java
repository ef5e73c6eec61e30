/*
 * Runnable that kills the current process at once through Process.killProcess on its own pid;
 * nothing after it runs.
 */
package unnamed;

import android.os.Process;

import com.tencent.qlink.app.QlinkAppInterface;

public class ProcessKillTask implements Runnable {
    final QlinkAppInterface appInterface;

    public ProcessKillTask(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
