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
    // Taps on the help link count again.
    this.activity.clickAllowed = true;
  }
}
