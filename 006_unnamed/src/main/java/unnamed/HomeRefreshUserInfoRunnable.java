/*
 * Refreshes the home page's user info when run. Unlike HomeDeferredTaskRunnable, it does not first
 * check whether the activity is finishing.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeRefreshUserInfoRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeRefreshUserInfoRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void run()
  {
    this.activity.refreshUserInfo();
  }
}
