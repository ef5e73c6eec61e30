/*
 * Pooled per-scene frame counters; recycle zeroes the counts, the times and the dropTimes entries
 * in place but leaves scene, which startRecord overwrites after each obtain.
 */
package unnamed;

import com.tencent.commonsdk.pool.RecyclablePool;

public final class FrameRecord
        extends RecyclablePool.Recyclable
{
  public long frameCount;
  public String scene;
  public long startTimeNs;
  public long endTimeNs;
  public long[] dropTimes = new long[6];
  
  @Override
  public void recycle()
  {
    super.recycle();
    reset();
  }
  
  public void reset()
  {
    frameCount = 0L;
    startTimeNs = 0L;
    for (int i = 0; i < dropTimes.length; i++) {
      dropTimes[i] = 0L;
    }
    endTimeNs = 0L;
  }
}
