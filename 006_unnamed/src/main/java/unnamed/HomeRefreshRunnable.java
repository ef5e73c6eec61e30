/*
 * Runs the feed loader, then posts a HomeStopRefreshRunnable to the main handler. The refreshing
 * state is therefore cleared on that handler's thread, and only after load returns.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeRefreshRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeRefreshRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void run()
  {
    this.activity.feedLoader.load();
    this.activity.getMainHandler().post(new HomeStopRefreshRunnable(this));
  }
}
