package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.module.opensdk.AppFeedReport;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.FriendFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the mood list. Unlike the home feed adapter, the stored feed position excludes
 * header views.
 */
public class MoodListAdapter extends BaseAdapter
{
  final QzoneMoodListActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public MoodListAdapter(QzoneMoodListActivity paramQzoneMoodListActivity, Context paramContext)
  {
    this.activity = paramQzoneMoodListActivity;
  }

  /**
   * Copies the elements into an internal list. A null argument empties it. The header is refreshed
   * before the data change is announced.
   */
  public void setFeeds(List<BusinessFeedData> paramList)
  {
    if (this.feeds == null)
      this.feeds = new ArrayList<>();
    this.feeds.clear();
    if (paramList != null)
      this.feeds.addAll(paramList);
    if (this.activity.pullToRefreshListView != null)
      this.activity.pullToRefreshListView.updateEmptyBackground();
    notifyDataSetChanged();
  }

  /** Redraws the rows as they stand (the pictures follow the new photo mode). */
  public void onRefresh()
  {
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
    return paramInt;
  }

  public String getFeedKey(int paramInt)
  {
    // Throws IndexOutOfBoundsException for a bad position once the list exists.
    return this.feeds == null ? null : this.feeds.get(paramInt).getFeedCommInfo().feedsKey;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if ((this.activity.pullToRefreshListView != null) && (this.activity.pullToRefreshListView.getRefreshableView() != null))
    {
      ListView localListView = (ListView)this.activity.pullToRefreshListView.getRefreshableView();
      int headerViewsCount = localListView.getHeaderViewsCount();
      // The header count is subtracted to get adapter positions. Example: 1 header, visible rows
      // 2..6, range 1..5.
      this.viewPool.setVisibleRange(localListView.getFirstVisiblePosition() - headerViewsCount, localListView.getLastVisiblePosition() - headerViewsCount);
    }
    FriendFeedView localFriendFeedView;
    if (paramView == null)
      localFriendFeedView = FeedViewBuilder.generateFeedView(this.activity.getApplicationContext(), this.activity.feedElementClickListener);
    else
      localFriendFeedView = (FriendFeedView)paramView;
    // Read before setFeedPosition, so this is the recycled view's previous position.
    int i = localFriendFeedView.getFeedPosition();
    BusinessFeedData localBusinessFeedData = getItem(paramInt);
    if (BaseConfig.isAppFeedReport() && AppFeedReport.isOpenFeed(localBusinessFeedData))
      AppFeedReport.getInstance().addExposedPosition(i, paramInt);
    // The raw adapter position, with no header offset, unlike the home feed adapter.
    localFriendFeedView.setFeedPosition(paramInt);
    if ((localBusinessFeedData != null) && (this.activity.photoMode != null))
      FeedViewBuilder.setFeedViewData(this.activity, paramInt, this.viewPool, localFriendFeedView, localBusinessFeedData, this.activity.photoMode, true);
    return localFriendFeedView;
  }

  public void clear()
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
