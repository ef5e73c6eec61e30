/*
 * Runnable that ends one monitoring round of a QLBSEngine. If both accessor values exist, it calls
 * removeUpdates to detach the _access$800 object. It then removes the engine's monitorTask
 * callback and sets a flag false via _access$1002.
 */
package unnamed;

import com.tencent.lbsapi.core.QLBSEngine;
import com.tencent.lbsapi.core.T;

public class GpsMonitorTask
  implements Runnable
{
  final QLBSEngine engine;

  public GpsMonitorTask(QLBSEngine engine)
  {
	this.engine = engine;
  }

  public void run()
  {
    T.log("----执行gpsMonitor");
    if ((QLBSEngine._access$300(engine) != null) && (QLBSEngine._access$800(engine) != null))
      QLBSEngine._access$300(engine).removeUpdates(QLBSEngine._access$800(engine));
    QLBSEngine._access$900(engine).removeCallbacks(this.engine.monitorTask);
    QLBSEngine._access$1002(engine, false);
  }
}
