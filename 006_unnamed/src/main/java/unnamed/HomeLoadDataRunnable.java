package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeLoadDataRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeLoadDataRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  /**
   * Loads the home owner's cached feeds; the feed service notifies the activity of the list.
   */
  public void run()
  {
    this.activity.feedService.refreshFeeds();
  }
}
