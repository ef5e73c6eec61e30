/*
 * Calls refreshData on the home service with the logged-in account's uin, the page's targetUin and
 * the activity's main handler. It has the same argument order as the load runnable.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeRefreshDataRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public HomeRefreshDataRunnable(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void run()
  {
    this.activity.homeService.refreshData(LoginData.getInstance().getUin(), this.activity.targetUin, this.activity.getMainHandler());
  }
}
