package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.module.opensdk.AppFeedReport;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.FriendFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the user home feed list. Views are recycled FriendFeedViews whose stored position
 * includes the list's header views.
 */
public class UserHomeFeedAdapter extends BaseAdapter
{
  final QZoneUserHomeActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public UserHomeFeedAdapter(QZoneUserHomeActivity paramQZoneUserHomeActivity, Context paramContext)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  /**
   * Copies the elements into an internal list, so later changes to the caller's list are not seen.
   * A null argument empties the adapter.
   */
  public void setData(List<BusinessFeedData> paramList)
  {
    if (this.feeds == null)
      this.feeds = new ArrayList<>();
    this.feeds.clear();
    if (paramList != null)
      this.feeds.addAll(paramList);
    notifyDataSetChanged();
  }

  @Override
  public boolean hasStableIds()
  {
    return false;
  }

  @Override
  public int getCount()
  {
    return this.feeds == null ? 0 : this.feeds.size();
  }

  @Override
  public BusinessFeedData getItem(int paramInt)
  {
    // Throws IndexOutOfBoundsException for positions outside the list once the list exists.
    return this.feeds == null ? null : this.feeds.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position is the id, which matches hasStableIds returning false.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if ((this.activity.pullToRefreshListView != null) && (this.activity.pullToRefreshListView.getRefreshableView() != null))
    {
      ListView localListView = (ListView)this.activity.pullToRefreshListView.getRefreshableView();
      int headerViewsCount = localListView.getHeaderViewsCount();
      // The pool works in adapter positions, so the header count is subtracted. Example: 2
      // headers, visible rows 3..7, range 1..5.
      this.viewPool.setVisibleRange(localListView.getFirstVisiblePosition() - headerViewsCount, localListView.getLastVisiblePosition() - headerViewsCount);
    }
    FriendFeedView localFriendFeedView;
    if (paramView == null)
      localFriendFeedView = FeedViewBuilder.generateFeedView(this.activity.getApplicationContext(), this.activity.feedElementClickListener);
    else
      localFriendFeedView = (FriendFeedView)paramView;
    // Read before setFeedPosition, so this is the position the recycled view last showed.
    int i = localFriendFeedView.getFeedPosition();
    BusinessFeedData localBusinessFeedData = getItem(paramInt);
    if (BaseConfig.isAppFeedReport() && AppFeedReport.isOpenFeed(localBusinessFeedData))
      AppFeedReport.getInstance().addExposedPosition(i, paramInt);
    // Adds the header count here. Example: 1 header and adapter position 4 store 5.
    localFriendFeedView.setFeedPosition(((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount() + paramInt);
    if ((localBusinessFeedData != null) && (this.activity.photoMode != null))
      FeedViewBuilder.setFeedViewData(this.activity, paramInt, this.viewPool, localFriendFeedView, localBusinessFeedData, this.activity.photoMode, true);
    return localFriendFeedView;
  }

  public void release()
  {
    if (this.feeds != null)
    {
      this.feeds.clear();
      notifyDataSetChanged();
    }
    // The view pool is cleared even when no feeds were ever set.
    if (this.viewPool != null)
      this.viewPool.clear();
  }
}
