/*
 * Connects the pull-to-refresh list's callbacks to the activity. Pulling schedules a refresh,
 * loading more asks for further items, and completion hides the progress indicator.
 */
package unnamed;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.util.QZLog;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class FeedRefreshListener
  implements PullToRefreshBase$OnRefreshListener
{
  final QZoneFriendFeedActivity activity;

  public FeedRefreshListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onLoadMore(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.loadMoreIfNeeded();
  }
  
  @Override
  public void onRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.activity.scheduleRefresh();
    // Audio bubbles are stopped on every refresh, right after the refresh is scheduled.
    AudioFeedBubble.stopAll();
  }
  
  @Override
  public void onRefreshComplete(PullToRefreshBase paramPullToRefreshBase)
  {
    QZLog.d("QZLog", "QZoneFriendFeedActivity\t onRefreshComplete()");
    this.activity.hideProgress();
  }
}
