/*
 * Asks the activity's home service to load data for the logged-in account's uin and the page's
 * targetUin, and passes the activity's main handler along.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeLoadDataRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeLoadDataRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void run()
  {
    this.activity.homeService.loadData(LoginData.getInstance().getUin(), this.activity.targetUin, this.activity.getMainHandler());
  }
}
