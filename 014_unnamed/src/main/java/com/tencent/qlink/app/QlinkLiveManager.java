/*
 * Keeps the process alive only while keep locks are registered. start and the removal of the last
 * lock arm a timer that runs the exit task after 60 seconds, and each time it does so it tells the
 * proxy that mobile data is closing. Registering a lock cancels a pending timer and notifies a
 * reset. Locks are registered through the static registerKeepLock. removeKeepLock drops a lock
 * only once it reports it is no longer held.
 */
package com.tencent.qlink.app;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.LiveExitTask;

public class QlinkLiveManager
{
  private static final int RELEASE_DELAY_MS = 60000;
  static final String TAG = "QlinkLiveManager";
  private QlinkAppInterface appInterface;
  /**
   * Holds distinct locks; adding a lock that is already present does nothing, not even stopping
   * the timer.
   */
  private List keepLocks = new ArrayList();
  private Timer releaseTimer = null;

  public static QlinkAppInterface getAppInterface(QlinkLiveManager paramQlinkLiveManager)
  {
    return paramQlinkLiveManager.appInterface;
  }

  // Lets a keep lock reach the private addKeepLock.
  static void registerKeepLock(QlinkLiveManager paramQlinkLiveManager, QlinkLiveManager$KeepLock paramKeepLock)
  {
    paramQlinkLiveManager.addKeepLock(paramKeepLock);
  }

  public QlinkLiveManager(QlinkAppInterface paramQlinkAppInterface)
  {
    this.appInterface = paramQlinkAppInterface;
  }

  private void addKeepLock(QlinkLiveManager$KeepLock paramKeepLock)
  {
    if (!this.keepLocks.contains(paramKeepLock))
    {
      this.keepLocks.add(paramKeepLock);
      stopReleaseTimer();
    }
  }

  private void startReleaseTimer()
  {
    // Any pending timer is cancelled first, so there is only one countdown and every call restarts
    // the full 60 seconds.
    if (this.releaseTimer != null)
      this.releaseTimer.cancel();
    QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "startReleaseTimer, will exit process after 60 seconds");
    QlinkProxyForQQ.getInstance().notifyMobileDataClosing();
    this.releaseTimer = new Timer();
    this.releaseTimer.schedule(new LiveExitTask(this), 60000L);
  }

  private void stopReleaseTimer()
  {
    if (this.releaseTimer != null)
    {
      this.releaseTimer.cancel();
      // The reset notice is sent only when a countdown was actually pending.
      QlinkProxyForQQ.getInstance().notifyQlinkReset();
    }
    this.releaseTimer = null;
    QlinkAppUtil.Log.debug("QlinkLiveManager", QlinkAppUtil.Log.LOG_LEVEL, "stopReleaseTimer, is keep lived");
  }

  public QlinkLiveManager$KeepLock createKeepLock(String paramString)
  {
    return new QlinkLiveManager$KeepLock(this, paramString);
  }

  public void start()
  {
    startReleaseTimer();
  }

  final void removeKeepLock(QlinkLiveManager$KeepLock paramKeepLock)
  {
    // A lock that is still held is ignored; once the list becomes empty the countdown restarts,
    // even if this lock was never in the list.
    if (!paramKeepLock.isHeld())
    {
      this.keepLocks.remove(paramKeepLock);
      if (this.keepLocks.isEmpty())
        startReleaseTimer();
    }
  }
}
