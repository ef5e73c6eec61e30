package unnamed;

import com.syteria.component.util.QZLog;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeCallRunnable
  implements Runnable
{
  final QZoneUserHomeActivity activity;
  final Object data;
  final int what;
  final Object[] args;

  public HomeCallRunnable(QZoneUserHomeActivity userHomeActivity, Object notifyData, int notifyWhat, Object[] notifyArgs)
  {
    this.activity = userHomeActivity;
    this.data = notifyData;
    this.what = notifyWhat;
    this.args = notifyArgs;
  }

  /**
   * Defers handleNotify. An exception is logged under the activity's TAG and stops there, so
   * the thread running this keeps going.
   */
  public void run()
  {
    try
    {
      this.activity.handleNotify(this.data, this.what, this.args);
      return;
    }
    catch (Exception ex)
    {
      QZLog.e(QZoneUserHomeActivity.TAG, ex.getMessage(), ex);
    }
  }
}
