/*
 * Runs the sub page's onServiceEvent later with the stored data, what and args unchanged. An
 * Exception is logged under the "QZLog" tag and goes no further.
 */
package unnamed;

import com.syteria.component.util.QZLog;
import com.syteria.ui.homepage.portal.QZoneSubPageBase;

public class SubPageCallRunnable
  implements Runnable
{
  final QZoneSubPageBase page;
  final Object data;
  final int what;
  final Object[] args;

  public SubPageCallRunnable(QZoneSubPageBase subPage, Object eventData, int eventWhat, Object[] eventArgs)
  {
    this.page = subPage;
    this.data = eventData;
    this.what = eventWhat;
    this.args = eventArgs;
  }

  public void run()
  {
    try
    {
      this.page.onServiceEvent(this.data, this.what, this.args);
      return;
    }
    catch (Exception ex)
    {
      QZLog.e("QZLog", ex.getMessage(), ex);
    }
  }
}
