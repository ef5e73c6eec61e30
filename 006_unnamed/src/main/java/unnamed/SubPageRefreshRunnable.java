/*
 * Calls the page's updateBottomState when run, so the update can be queued as a Runnable.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneSubPageBase;

public class SubPageRefreshRunnable
  implements Runnable
{
  final QZoneSubPageBase page;

  public SubPageRefreshRunnable(QZoneSubPageBase paramQZoneSubPageBase)
  {
    this.page = paramQZoneSubPageBase;
  }

  public void run()
  {
    this.page.updateBottomState();
  }
}
