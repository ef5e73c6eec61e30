/*
 * Lets a pull-down on the mood list first close emoEditPanel. While the panel is visible, the down
 * dismisses it and true is returned; otherwise false leaves the pull to the list.
 */
package unnamed;

import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;

public class MoodPullDownListener
  implements QZonePullToRefreshListView$OnDownListener
{
  final QzoneMoodListActivity activity;

  public MoodPullDownListener(QzoneMoodListActivity paramQzoneMoodListActivity)
  {
    this.activity = paramQzoneMoodListActivity;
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
