/*
 * Links the user home list's pull-to-refresh callbacks to the activity. A pull-down stops all
 * audio feed bubbles and then calls doRefresh, and a load-more request calls doLoadMore.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class HomeRefreshListener
  implements PullToRefreshBase$OnRefreshListener<ListView>
{
  final QZoneUserHomeActivity activity;

  public HomeRefreshListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    // Audio is stopped before doRefresh, so no bubble keeps playing while the list reloads.
    AudioFeedBubble.stopAll();
    this.activity.doRefresh();
  }

  public void onLoadMore(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.doLoadMore();
  }

  /**
   * Unlike the sub page listener, this third callback calls onRefreshFinished.
   */
  public void onRefreshComplete(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.activity.onRefreshFinished();
  }
}
