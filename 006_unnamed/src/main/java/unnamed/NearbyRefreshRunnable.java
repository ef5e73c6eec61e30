/*
 * Runnable wrapper that lets refreshNearby be posted to a Handler or queue and run later.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class NearbyRefreshRunnable
  implements Runnable
{
  final NearPeopleActivity activity;

  public NearbyRefreshRunnable(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.refreshNearby();
  }
}
