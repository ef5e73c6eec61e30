/*
 * Tracks which named keep locks are held and, once the last one is released, starts a one-shot
 * 60-second timer that runs LiveExitTask. Locks come from createKeepLock and report to this
 * manager on acquire and release, and the manager lists each held lock at most once. Listing a new
 * lock cancels a pending timer and asks the proxy for the engine state; emptying the list asks the
 * proxy for engine readiness and restarts the timer.
 */
package com.tencent.qlink.app;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.LiveExitTask;

public class QlinkLiveManager {

    private QlinkAppInterface appInterface;

    private List<KeepLock> keepLocks = new ArrayList<KeepLock>();

    private Timer releaseTimer;

    public static QlinkAppInterface getAppInterface(QlinkLiveManager liveManager) {
        return liveManager.appInterface;
    }

    public QlinkLiveManager(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public KeepLock createKeepLock(String name) {
        return new KeepLock(this, name);
    }

    /**
     * Only a lock not yet listed stops the timer, so further acquires of the same lock do nothing
     * here.
     */
    private void addKeepLock(KeepLock lock) {
        if (!keepLocks.contains(lock)) {
            keepLocks.add(lock);

            stopReleaseTimer();
        }
    }

    /**
     * A lock whose count is still above zero stays listed: acquired twice and released once, it
     * keeps count 1 and the timer stays off.
     */
    final void removeKeepLock(KeepLock lock) {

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

    /**
     * Cancels any earlier timer first so only one exit task is pending; each java.util.Timer runs
     * its own background thread.
     */
    private void startReleaseTimer() {
        if (releaseTimer != null) {
            releaseTimer.cancel();
        }

        QlinkAppUtil.Log.d("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "startReleaseTimer, will exit process after 60 seconds");

        QlinkProxyForQQ.getInstance().requestEngineReady();
        releaseTimer = new Timer();
        releaseTimer.schedule(new LiveExitTask(this), 60 * 1000);
    }

    /**
     * The engine-state request goes out only when a timer was actually pending.
     */
    private void stopReleaseTimer() {
        if (releaseTimer != null) {
            releaseTimer.cancel();
            QlinkProxyForQQ.getInstance().requestEngineState();
        }
        releaseTimer = null;

        QlinkAppUtil.Log.d("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "stopReleaseTimer, is keep lived");
    }

    public static class KeepLock
    {
      /**
       * Hold count; any nonzero value means the lock is held.
       */
      private int count;
      final QlinkLiveManager owner;
      /**
       * True by default, so each acquire adds one and each release removes one. When false,
       * acquire sets the count to 1 and release sets it to 0, so a single release undoes any
       * number of acquires.
       */
      private boolean refCounted;
      private String name;

      KeepLock(QlinkLiveManager manager, String name)
      {
        this.owner = manager;
        this.refCounted = true;
        this.name = name;

        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "lock[" + name + "] is created");
      }

      public void acquire() {
        if (this.refCounted)
          this.count += 1; else
          this.count = 1;

        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "lock[" + this.name + "] is acquire, KeepCount[" + this.count + "]");

        this.owner.addKeepLock(this);
      }

      public boolean isHeld()
      {
        return this.count != 0;
      }

      /**
       * Releasing a lock that is not held only logs and does not notify the manager.
       */
      public void release()
      {
        if (this.count == 0)
        {
          QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "lock[" + this.name + "] is unacquired, can not release");
          return;
        }

        if (this.refCounted)
          this.count -= 1; else {
          this.count = 0;
        }

        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "lock[" + this.name + "] is released, KeepCount[" + this.count + "]");

        this.owner.removeKeepLock(this);
      }

      public void setRefCounted(boolean value)
      {
        this.refCounted = value;
        QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LEVEL, "lock[" + this.name + "] is RefCounted[" + this.refCounted + "]");
      }
    }
}
