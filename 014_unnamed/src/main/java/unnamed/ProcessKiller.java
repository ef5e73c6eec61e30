/*
 * Runnable that kills the current process by passing its own pid to
 * android.os.Process.killProcess; posting it delays the kill until it runs.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;

public class ProcessKiller implements Runnable {

    final QlinkAppInterface appInterface;

    public ProcessKiller(QlinkAppInterface qlinkAppInterface) {
        appInterface = qlinkAppInterface;
    }

    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
