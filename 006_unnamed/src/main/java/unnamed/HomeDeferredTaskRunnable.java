/*
 * Refreshes the home page's user info when run, but skips the call if the activity is already
 * finishing by then.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeDeferredTaskRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeDeferredTaskRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void run()
  {
    if (!this.activity.isFinishing())
      this.activity.refreshUserInfo();
  }
}
