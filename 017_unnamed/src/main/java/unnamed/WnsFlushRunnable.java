/*
 * Flushes the WnsCollector singleton each time it runs, on whichever thread it is posted to or
 * started on.
 */
package unnamed;

import com.syteria.app.QZoneAppInterface;
import com.syteria.module.access.statistic.WnsCollector;

public class WnsFlushRunnable
  implements Runnable
{
  final QZoneAppInterface appInterface;

  public WnsFlushRunnable(QZoneAppInterface appInterface)
  {
    this.appInterface = appInterface;
  }

  @Override
  public void run()
  {
    WnsCollector.Instance().flush();
  }
}
