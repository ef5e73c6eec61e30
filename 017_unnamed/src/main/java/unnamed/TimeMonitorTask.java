/*
 * Runnable that ends one timing round of a QLBSEngine. If both accessor values exist, it calls
 * removeUpdates to detach the _access$400 object. It then clears two flags via _access$502 and
 * _access$602 and calls _access$700.
 */
package unnamed;

import com.tencent.lbsapi.core.QLBSEngine;
import com.tencent.lbsapi.core.T;

public class TimeMonitorTask
  implements Runnable
{
  final QLBSEngine engine;

  public TimeMonitorTask(QLBSEngine engine)
  {
	this.engine = engine;
  }

  public void run()
  {
    T.log("----执行timeMonitor");
    if ((QLBSEngine._access$300(engine) != null) && (QLBSEngine._access$400(engine) != null))
      QLBSEngine._access$300(engine).removeUpdates(QLBSEngine._access$400(engine));
    QLBSEngine._access$502(engine, false);
    QLBSEngine._access$602(engine, false);
    QLBSEngine._access$700(engine);
  }
}
