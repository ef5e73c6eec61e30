/*
 * Connects the pull-to-refresh widget's three callbacks to the user home activity.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.widget.PullToRefreshBase;

public class HomeRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final QZoneUserHomeActivity activity;

  public HomeRefreshListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  /**
   * Stops all audio feed bubbles before calling refresh on the activity.
   */
  public void a(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    AudioFeedBubble.stopAll();
    this.activity.refresh();
  }

  /**
   * Asks the activity to load more entries.
   */
  public void b(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.loadMore();
  }

  /**
   * Reports completion to the activity through onRefreshDone.
   */
  public void c(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.onRefreshDone();
  }
}
