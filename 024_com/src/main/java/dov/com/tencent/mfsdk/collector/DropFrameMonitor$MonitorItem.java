/*
 * Pooled record of one monitored scene, holding its frame count, start and end times in
 * nanoseconds and six drop-time buckets, all zeroed when recycled.
 */
package dov.com.tencent.mfsdk.collector;

import com.tencent.commonsdk.pool.RecyclablePool;

public final class DropFrameMonitor$MonitorItem
  extends RecyclablePool.Recyclable
{
  public long frameCount;
  public String scene;
  public long[] dropTimes = new long[6];
  public long startTimeNs;
  public long endTimeNs;
  
  @Override
  public void recycle()
  {
    super.recycle();
    reset();
  }
  
  /**
   * Leaves scene as it is; startMonitor overwrites it after each obtain.
   */
  public void reset()
  {
    this.frameCount = 0L;
    this.startTimeNs = 0L;
    int i = 0;
    while (i < this.dropTimes.length)
    {
      this.dropTimes[i] = 0L;
      i += 1;
    }
    this.endTimeNs = 0L;
  }
}
