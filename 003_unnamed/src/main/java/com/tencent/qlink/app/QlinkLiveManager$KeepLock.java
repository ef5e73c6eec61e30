/*
 * Named keep-alive lock held by a QlinkLiveManager. acquire raises a count, or sets it to 1 when
 * not reference-counted, and registers the lock with the owner. release lowers or clears the count
 * and calls the owner's removeLock, and isHeld reports a nonzero count.
 */
package com.tencent.qlink.app;

import com.tencent.qlink.util.QlinkAppUtil$Log;

public class QlinkLiveManager$KeepLock
{
  private int count;
  final QlinkLiveManager owner;
  private boolean refCounted;
  private String name;

  QlinkLiveManager$KeepLock(QlinkLiveManager manager, String name)
  {
    this.owner = manager;
    this.refCounted = true;
    this.name = name;

    QlinkAppUtil$Log.debug("QlinkLiveManager", QlinkAppUtil$Log.LEVEL, "lock[" + name + "] is created");
  }

  public void acquire() {
    if (this.refCounted)
      this.count += 1; else
      this.count = 1;

    QlinkAppUtil$Log.debug("QlinkLiveManager", QlinkAppUtil$Log.LEVEL, "lock[" + this.name + "] is acquire, KeepCount[" + this.count + "]");

    QlinkLiveManager.registerLock(this.owner, this);
  }

  public boolean isHeld()
  {
    return this.count != 0;
  }

  /**
   * Releasing an unheld lock only logs. Note that removeLock runs on every other release, even one
   * that leaves the count above zero: two acquires then one release leave count 1 but still call
   * removeLock.
   */
  public void release()
  {
    if (this.count == 0)
    {
      QlinkAppUtil$Log.debug("QlinkLiveManager", QlinkAppUtil$Log.LEVEL, "lock[" + this.name + "] is unacquired, can not release");
      return;
    }

    if (this.refCounted)
      this.count -= 1; else {
      this.count = 0;
    }

    QlinkAppUtil$Log.debug("QlinkLiveManager", QlinkAppUtil$Log.LEVEL, "lock[" + this.name + "] is released, KeepCount[" + this.count + "]");

    this.owner.removeLock(this);
  }

  public void setRefCounted(boolean value)
  {
    this.refCounted = value;
    QlinkAppUtil$Log.debug("QlinkLiveManager", QlinkAppUtil$Log.LEVEL, "lock[" + this.name + "] is RefCounted[" + this.refCounted + "]");
  }
}
