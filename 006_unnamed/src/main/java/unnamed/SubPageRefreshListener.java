/*
 * Links the sub page's pull-to-refresh callbacks to the page. A pull-down stops all audio bubbles
 * and schedules a refresh, load-more calls the same loadMoreIfNeeded that SubPageHandler runs for
 * message 1, and completion hides the progress indicator.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.homepage.portal.QZoneSubPageBase;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class SubPageRefreshListener
  implements PullToRefreshBase$OnRefreshListener<ListView>
{
  final QZoneSubPageBase page;

  public SubPageRefreshListener(QZoneSubPageBase paramQZoneSubPageBase)
  {
    this.page = paramQZoneSubPageBase;
  }

  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    AudioFeedBubble.stopAll();
    this.page.scheduleRefresh();
  }

  public void onLoadMore(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.page.loadMoreIfNeeded();
  }

  public void onRefreshComplete(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.page.hideProgress();
  }
}
