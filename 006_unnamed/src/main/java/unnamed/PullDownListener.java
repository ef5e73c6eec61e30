/*
 * Lets a pull on the list first close an open emoticon edit panel. If the panel is visible, it is
 * dismissed and true reports the down as intercepted. Otherwise false is returned.
 */
package unnamed;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.widget.QZonePullToRefreshListView$OnDownListener;

public class PullDownListener
  implements QZonePullToRefreshListView$OnDownListener
{
  final QZoneFriendFeedActivity activity;

  public PullDownListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public boolean interceptDown()
  {
    if ((this.activity.emoEditPanel != null) && (this.activity.emoEditPanel.isPanelVisible()))
    {
      this.activity.emoEditPanel.dismiss(false);
      return true;
    }
    return false;
  }
}
