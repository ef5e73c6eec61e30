/*
 * Does the same as MoodPullDownListener for the user home page. A visible emoEditPanel is
 * dismissed by the pull-down, which returns true to take the down; otherwise false leaves it to
 * the list.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;

public class UserHomePullDownListener
  implements QZonePullToRefreshListView$OnDownListener
{
  final QZoneUserHomeActivity activity;

  public UserHomePullDownListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  @Override
  public boolean interceptDown()
  {
    boolean bool = false;
    if ((this.activity.emoEditPanel != null) && (this.activity.emoEditPanel.isPanelVisible()))
    {
      this.activity.emoEditPanel.dismiss(false);
      bool = true;
    }
    return bool;
  }
}
