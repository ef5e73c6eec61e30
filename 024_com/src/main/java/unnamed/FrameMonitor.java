/*
 * Tracks dropped frames for a named scene between startRecord and endRecord and reports long runs
 * through UnifiedMonitor under id 9. startRecord is gated by the monitor's per-startup and
 * per-call sampling; it takes a FrameRecord from a small pool and, in Choreographer mode with no
 * frame already scheduled, re-posts frameCallback. endRecord turns the record into an attribute
 * map, passes it to UnifiedMonitor and FrameDropStatistics, and returns the record to the pool.
 * resetFrameState, reached through MonitorThreadCallback, clears the same scheduling state but is
 * not synchronized.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.commonsdk.pool.RecyclablePool;
import com.tencent.mobileqq.statistics.UnifiedMonitor;

import java.util.Arrays;
import java.util.HashMap;

import mqq.util.AbstractUnifiedMonitor;

@TargetApi(16)
public class FrameMonitor
{
  /**
   * Compared with SystemClock.uptimeMillis in endRecord, so it holds an uptime in milliseconds;
   * zero or less reports -1.
   */
  protected static long lastSyncMsgTime;
  protected final RecyclablePool recordPool = new RecyclablePool(FrameRecord.class, 4);
  protected long frameIntervalNs;
  protected FrameRecord currentRecord;
  protected boolean enabled;
  protected Choreographer choreographer;
  protected Choreographer.FrameCallback frameCallback;
  protected long lastFrameTimeNs;
  protected boolean useChoreographer = true;
  protected boolean dropping;
  private AbstractUnifiedMonitor.ThreadMonitorCallback threadMonitorCallback = new MonitorThreadCallback(this);
  private boolean frameScheduled;
  
  /**
   * Always clears dropping and frameScheduled; the callback is removed and lastFrameTimeNs zeroed
   * only while no record is open.
   */
  protected void resetFrameState()
  {
    frameScheduled = false;
    if (currentRecord == null)
    {
      if (useChoreographer) {
        choreographer.removeFrameCallback(frameCallback);
      }
      lastFrameTimeNs = 0L;
    }
    dropping = false;
  }
  
  public synchronized void startRecord(String scene)
  {
    UnifiedMonitor monitor = UnifiedMonitor.getInstance();
    if ((!monitor.whetherReportDuringThisStartup(9)) || (!monitor.whetherReportThisTime(9))) {
      return;
    }
    if (enabled)
    {
      // A repeat call for the scene already being recorded changes nothing; a different scene
      // takes a fresh pooled record.
      if ((currentRecord == null) || (!currentRecord.scene.equals(scene)))
      {
        currentRecord = ((FrameRecord)recordPool.obtain(FrameRecord.class));
        currentRecord.scene = scene;
        // Removing before posting leaves at most one pending registration of frameCallback.
        if ((!frameScheduled) && (useChoreographer))
        {
          choreographer.removeFrameCallback(frameCallback);
          choreographer.postFrameCallback(frameCallback);
        }
        dropping = true;
      }
    }
  }
  
  public int getReportThreshold()
  {
    return UnifiedMonitor.getInstance().getThreshold(9);
  }
  
  public synchronized void endRecord(String scene, boolean drop)
  {
    if (enabled)
    {
      if (currentRecord != null)
      {
        if (!drop)
        {
          // Integer division truncates, so 1,999,999 ns of recording counts as 1 ms.
          long totalMs = toMillis(currentRecord.endTimeNs - currentRecord.startTimeNs);
          if ((currentRecord.frameCount > 0L) && (totalMs > getReportThreshold()))
          {
            // frames expected over the recorded interval minus frames actually seen
            long totalFrames = (currentRecord.endTimeNs - currentRecord.startTimeNs) / frameIntervalNs + 1L;
            // Example: start 0, end 100,000,000 ns and frameIntervalNs 16,666,667 give 5 + 1 = 6
            // expected frames; with frameCount 4, dropCount is 2. frameIntervalNs must be non-zero
            // here.
            long dropCount = totalFrames - currentRecord.frameCount;
            if (isSecondaryProcess()) {}
            HashMap<String, String> attrMap = new HashMap<>(10);
            attrMap.put("dropCount", String.valueOf(dropCount));
            attrMap.put("totalMs", String.valueOf(totalMs));
            attrMap.put("scene", currentRecord.scene);
            attrMap.put("dropTimes", Arrays.toString(currentRecord.dropTimes));
            attrMap.put("isFirstLaunch", String.valueOf(BaseApplicationImpl.isFirstLaunchNew));
            attrMap.put("intervalAfterSyncMsg", String.valueOf(lastSyncMsgTime > 0L ? SystemClock.uptimeMillis() - lastSyncMsgTime : -1L));
            UnifiedMonitor.getInstance().addEvent(9, null, 0, 0, attrMap);
            FrameDropStatistics.getInstance().report(attrMap);
          }
        }
        // The record goes back to the pool whether or not it was reported, including when drop is
        // true.
        recordPool.recycle(currentRecord);
        currentRecord = null;
      }
      if (!frameScheduled)
      {
        if (useChoreographer) {
          choreographer.removeFrameCallback(frameCallback);
        }
        lastFrameTimeNs = 0L;
      }
      dropping = false;
    }
  }
  
  protected final long toMillis(long ns)
  {
    return ns / 1000000L;
  }
  
  private boolean isSecondaryProcess()
  {
    return 2 == BaseApplicationImpl.sProcessId;
  }
  
  @Override
  public String toString()
  {
    return dropping ? "y" : "n";
  }
}
