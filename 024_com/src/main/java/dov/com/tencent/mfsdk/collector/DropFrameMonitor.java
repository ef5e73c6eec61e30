/*
 * Tracks frame drops for one named scene at a time and reports them as UnifiedMonitor event 9.
 * startMonitor passes the sampling checks, takes a MonitorItem from the pool and posts the
 * Choreographer frame callback. stopMonitor reads the item's frame count and timestamps and
 * reports it if it ran longer than the threshold. It then recycles the item.
 */
package dov.com.tencent.mfsdk.collector;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.commonsdk.pool.RecyclablePool;
import com.tencent.mfsdk.reporter.DFObservable;
import com.tencent.mobileqq.statistics.UnifiedMonitor;

import java.util.Arrays;
import java.util.HashMap;

import mqq.util.AbstractUnifiedMonitor;

import unnamed.DropFrameThreadMonitorCallback;

/**
 * Choreographer needs API level 16.
 */
@TargetApi(16)
public class DropFrameMonitor
{
  /**
   * An uptimeMillis timestamp; 0 means it was never set and is reported as -1.
   */
  public static long lastSyncMsgTime = 0L;
  protected Choreographer choreographer;
  public DropFrameMonitor$MonitorItem currentItem;
  public boolean enabled;
  protected Choreographer.FrameCallback frameCallback;
  /**
   * While this is true, stopMonitor leaves the frame callback registered and lastFrameTime
   * untouched.
   */
  private boolean frameCallbackPosted;
  public long frameIntervalNs;
  protected long lastFrameTime;
  private AbstractUnifiedMonitor.ThreadMonitorCallback monitorCallback;
  public final RecyclablePool itemPool = new RecyclablePool(DropFrameMonitor$MonitorItem.class, 4);
  public boolean started;
  public boolean useChoreographer = true;
  
  public DropFrameMonitor()
  {
    // The callback is given this monitor and keeps a reference to it.
    this.monitorCallback = new DropFrameThreadMonitorCallback(this);
  }
  
  private boolean isMainProcess()
  {
    return 2 == BaseApplicationImpl.sProcessId;
  }
  
  /**
   * Not synchronized, unlike start and stop. It removes the frame callback and zeroes
   * lastFrameTime only when no item is being monitored.
   */
  public void resetState()
  {
    this.frameCallbackPosted = false;
    if (this.currentItem == null)
    {
      if (this.useChoreographer) {
        this.choreographer.removeFrameCallback(this.frameCallback);
      }
      this.lastFrameTime = 0L;
    }
    this.started = false;
  }
  
  public synchronized void startMonitor(String paramString)
  {
    int i = 0;
    // Monitoring starts only if event 9 is sampled both for this startup and for this call.
    if ((UnifiedMonitor.getInstance().whetherReportDuringThisStartup(9)) && (UnifiedMonitor.getInstance().whetherReportThisTime(9))) {
      i = 1;
    }
    if (i == 0) {
      return;
    }
    if (this.enabled)
    {
      // Asking again for the scene already running is a no-op, so the item is not restarted.
      if ((this.currentItem != null) && (this.currentItem.scene.equals(paramString))) {
        return;
      }
      this.currentItem = ((DropFrameMonitor$MonitorItem)this.itemPool.obtain(DropFrameMonitor$MonitorItem.class));
      this.currentItem.scene = paramString;
      if ((!this.frameCallbackPosted) && (this.useChoreographer))
      {
        // The callback is removed before it is posted so that at most one stays pending.
        this.choreographer.removeFrameCallback(this.frameCallback);
        this.choreographer.postFrameCallback(this.frameCallback);
      }
      this.started = true;
    }
  }
  
  public final long nanosToMillis(long paramLong)
  {
    return paramLong / 1000000L;
  }
  
  public int getThreshold2()
  {
    return UnifiedMonitor.getInstance().getThreshold(9);
  }
  
  /**
   * paramBoolean true discards the measurement without reporting it.
   */
  public synchronized void stopMonitor(String paramString, boolean paramBoolean)
  {
    if (this.enabled)
    {
      if (this.currentItem != null)
      {
        if (!paramBoolean)
        {
          long l1 = nanosToMillis(this.currentItem.endTimeNs - this.currentItem.startTimeNs);
          // A report needs at least one frame and an elapsed time over the threshold. For example,
          // 1,000,000,000 ns at an interval of 16,666,666 ns gives 60 + 1 = 61 expected frames, so
          // 50 drawn frames means 11 dropped and totalMs is 1000.
          if ((this.currentItem.frameCount > 0L) && (l1 > getThreshold2()))
          {
            // expected frames in the elapsed time minus the frames actually drawn
            long l3 = (this.currentItem.endTimeNs - this.currentItem.startTimeNs) / this.frameIntervalNs + 1L - this.currentItem.frameCount;
            if (isMainProcess()) {}
            HashMap<String, String> localHashMap = new HashMap<String, String>(10);
            localHashMap.put("dropCount", String.valueOf(l3));
            localHashMap.put("totalMs", String.valueOf(l1));
            localHashMap.put("scene", this.currentItem.scene);
            localHashMap.put("dropTimes", Arrays.toString(this.currentItem.dropTimes));
            localHashMap.put("isFirstLaunch", String.valueOf(BaseApplicationImpl.isFirstLaunchNew));
            // Milliseconds since the last sync message, or -1 if none was recorded.
            localHashMap.put("intervalAfterSyncMsg", String.valueOf(lastSyncMsgTime > 0L ? SystemClock.uptimeMillis() - lastSyncMsgTime : -1L));
            UnifiedMonitor.getInstance().addEvent(9, null, 0, 0, localHashMap);
            // The same map goes to UnifiedMonitor and to DFObservable listeners.
            DFObservable.getInstance().notifyDropFrame(localHashMap);
          }
        }
        // The item goes back to the pool whether or not it was reported.
        this.itemPool.recycle(this.currentItem);
        this.currentItem = null;
      }
      if (!this.frameCallbackPosted)
      {
        if (this.useChoreographer) {
          this.choreographer.removeFrameCallback(this.frameCallback);
        }
        this.lastFrameTime = 0L;
      }
      this.started = false;
    }
  }
  
  @Override
  public String toString()
  {
    // Gives "y" while a scene is being monitored and "n" otherwise.
    if (this.started) {
      return "y";
    }
    return "n";
  }
}
