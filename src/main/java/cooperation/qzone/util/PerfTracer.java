package cooperation.qzone.util;

import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

/** Times named steps (traceStart, traceEnd) and logs how long each took. */
public class PerfTracer
{
  private static final ConcurrentHashMap<String, Long> starts = new ConcurrentHashMap<String, Long>();

  public static void traceStart(String name)
  {
    starts.put(name, SystemClock.uptimeMillis());
  }

  /** The milliseconds since traceStart of name, logged; -1 when it was not started. */
  public static long traceEnd(String name)
  {
    Long start = starts.remove(name);
    long cost = start == null ? -1L : SystemClock.uptimeMillis() - start;
    if (QLog.isColorLevel()) {
      QLog.d("PerfTracer", 2, name + " cost " + cost + "ms");
    }
    return cost;
  }
}
