/*
 * Runnable that only asks the user home activity to show its reload dialog.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class UserHomeReloadTask
  implements Runnable
{
  final QZoneUserHomeActivity activity;

  public UserHomeReloadTask(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  @Override
  public void run()
  {
    this.activity.showReloadDialog();
  }
}
