package com.tencent.qlink.app;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ReleaseTimerTask;

public class QlinkLiveManager {

    private QlinkAppInterface appInterface;

    private List<QlinkLiveManager$KeepLock> keepLocks = new ArrayList<QlinkLiveManager$KeepLock>();

    private Timer releaseTimer;

    public static QlinkAppInterface getAppInterface(QlinkLiveManager liveManager) {
        return liveManager.appInterface;
    }

    public QlinkLiveManager(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public QlinkLiveManager$KeepLock acquireLock(String name) {
        return new QlinkLiveManager$KeepLock(this, name);
    }

    private void addKeepLock(QlinkLiveManager$KeepLock lock) {
        if (!keepLocks.contains(lock)) {
            keepLocks.add(lock);

            stopReleaseTimer();
        }
    }

    final void removeKeepLock(QlinkLiveManager$KeepLock lock) {

        if (!lock.isHeld()) {
            keepLocks.remove(lock);

            if (keepLocks.isEmpty()) {
                startReleaseTimer();
            }
        }
    }

    public boolean isIdle() {
        return keepLocks.isEmpty();
    }

    private void startReleaseTimer() {
        if (releaseTimer != null) {
            releaseTimer.cancel();
        }

        QlinkAppUtil.Log.d("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "startReleaseTimer, will exit process after 60 seconds");

        QlinkProxyForQQ.getInstance().requestEngineReady();
        releaseTimer = new Timer();
        releaseTimer.schedule(new ReleaseTimerTask(this), 60 * 1000);
    }

    private void stopReleaseTimer() {
        if (releaseTimer != null) {
            releaseTimer.cancel();
            QlinkProxyForQQ.getInstance().requestEngineState();
        }
        releaseTimer = null;

        QlinkAppUtil.Log.d("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "stopReleaseTimer, is keep lived");
    }

}
