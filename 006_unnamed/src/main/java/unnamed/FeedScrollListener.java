/*
 * Ties list scrolling to the activity. Every scroll moves the edit panel and, when app-feed
 * reporting is on, updates exposure for the visible range. Scroll-state changes stop image loading
 * during flings; once the list is idle, the adapter is refreshed and the next page may load.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.app.BaseConfig;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.module.opensdk.AppFeedReport;

public class FeedScrollListener
  implements AbsListView.OnScrollListener
{
  final QZoneFriendFeedActivity activity;

  public FeedScrollListener(QZoneFriendFeedActivity friendFeedActivity)
  {
    this.activity = friendFeedActivity;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.activity.updateEditPanelPosition();
    if (BaseConfig.isAppFeedReport()) {
      AppFeedReport.getInstance().updateExposure(this.activity.getHandler(), this.activity.listAdapter, firstVisibleItem, visibleItemCount);
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    // In the idle state images may load again, and the adapter is notified so rows are rebound now
    // that loading is allowed.
    case 0:
    {
      ImageLoader.canLoad = true;
      if (this.activity.listAdapter != null) {
        this.activity.listAdapter.notifyDataSetChanged();
      }
      view = (ListView)this.activity.pullToRefreshListView.getRefreshableView();
      // near the end of the list: load the next page
      if (((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition() >= ((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getCount() - 2) {
        // For example, with 20 rows, a last visible position of 18 or more calls loadMoreIfNeeded.
        this.activity.loadMoreIfNeeded();
      }
      break;
    }
    // State 2 is a fling. Image loading stays off until the list goes idle or is touch-scrolled
    // (state 1, which falls to the default branch).
    case 2:
      ImageLoader.canLoad = false;
      break;
    default:
      ImageLoader.canLoad = true;
      break;
    }
  }
}
