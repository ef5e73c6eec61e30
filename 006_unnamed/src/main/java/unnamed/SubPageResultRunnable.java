/*
 * Holds one QZoneResult and gives it to the page's handleResult when run, so the result is handled
 * on whatever thread runs this task.
 */
package unnamed;

import com.syteria.business.result.QZoneResult;
import com.syteria.ui.homepage.portal.QZoneSubPageBase;

public class SubPageResultRunnable
  implements Runnable
{
  final QZoneSubPageBase page;
  final QZoneResult result;

  public SubPageResultRunnable(QZoneSubPageBase paramQZoneSubPageBase, QZoneResult paramQZoneResult)
  {
    this.page = paramQZoneSubPageBase;
    this.result = paramQZoneResult;
  }

  public void run()
  {
    this.page.handleResult(this.result);
  }
}
