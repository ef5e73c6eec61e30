/*
 * Runnable whose only effect is setting the discover activity's ready flag to true.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DiscoverReadyTask
  implements Runnable
{
  final QlinkDiscoverActivity activity;
  
  public DiscoverReadyTask(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.ready = true;
  }
}
