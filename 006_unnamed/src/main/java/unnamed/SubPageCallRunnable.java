package unnamed;

import com.syteria.component.util.QZLog;
import com.syteria.ui.homepage.portal.QZoneSubPageBase;

/**
 * Defers onFeedDataLoaded with its data, code and arguments. An exception is logged under the
 * page's logTag and does not reach the running thread.
 */
public class SubPageCallRunnable
  implements Runnable
{
  final QZoneSubPageBase page;
  final Object data;
  final int what;
  final Object[] args;

  public SubPageCallRunnable(QZoneSubPageBase paramQZoneSubPageBase, Object paramObject, int paramInt, Object[] paramArrayOfObject)
  {
    this.page = paramQZoneSubPageBase;
    this.data = paramObject;
    this.what = paramInt;
    this.args = paramArrayOfObject;
  }

  public void run()
  {
    try
    {
      this.page.onServiceEvent(this.data, this.what, this.args);
      return;
    }
    catch (Exception localException)
    {
      QZLog.e("QZLog", localException.getMessage(), localException);
    }
  }
}
