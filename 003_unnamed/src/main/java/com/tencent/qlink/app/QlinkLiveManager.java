/*
 * Tracks registered keep-locks and, whenever none are registered, runs a 60-second release timer
 * whose start log warns that the process will exit. Registering a new lock cancels the timer, and
 * removing the last unheld lock re-arms it; start arms it once at launch. Each start, and each
 * cancel of a pending timer, is also reported to the proxy.
 */
package com.tencent.qlink.app;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ReleaseTimerTask;

public class QlinkLiveManager {
    /**
     * Distinct registered locks; addLock's contains check keeps duplicates out.
     */
    private List locks = new ArrayList();

    private Timer timer;

    private QlinkAppInterface appInterface;

    public static QlinkAppInterface getAppInterface(QlinkLiveManager manager) {
        return manager.appInterface;
    }

    // 供 KeepLock 在 acquire 时登记自身
    static void registerLock(QlinkLiveManager manager, QlinkLiveManager$KeepLock lock) {
        manager.addLock(lock);
    }

    public QlinkLiveManager(QlinkAppInterface appInterface) {
        super();
        this.appInterface = appInterface;
    }

    public void start() {
        startReleaseTimer();
    }

    public QlinkLiveManager$KeepLock newLock(final String name) {
        return new QlinkLiveManager$KeepLock(this, name);
    }

    private void addLock(QlinkLiveManager$KeepLock lock) {
        if (!locks.contains(lock)) {
            locks.add(lock);
            stopReleaseTimer();
        }

    }

    /**
     * 如果该锁已不再占用资源, 则将锁移出list.
     * 如果所有锁都不占用资源了, 则启动定时器
     */
    final void removeLock(QlinkLiveManager$KeepLock lock) {
        // A lock that is still held stays listed, so the timer cannot restart while it is in use.
        if (!lock.isHeld()) {
            locks.remove(lock);
            if (locks.isEmpty()) {
                startReleaseTimer();
            }
        }
    }

    private void startReleaseTimer() {
        // Cancelling first leaves at most one pending release task, and each restart waits the
        // full 60 seconds again.
        if (timer != null) {
            timer.cancel();
        }

        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "startReleaseTimer, will exit process " +
                "after 60 seconds");

        QlinkProxyForQQ.getInstance().onStartReleaseTimer();

        timer = new Timer();
        timer.schedule(new ReleaseTimerTask(this), 60 * 1000);
    }

    private void stopReleaseTimer() {
        if (timer != null) {
            timer.cancel();

            // The proxy is told about a stop only when a timer was actually pending.
            QlinkProxyForQQ.getInstance().onStopReleaseTimer();
        }
        timer = null;
        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "stopReleaseTimer, is keep lived");
    }
}
