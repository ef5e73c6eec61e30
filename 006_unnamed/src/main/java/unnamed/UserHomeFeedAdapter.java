/*
 * Adapter for the user home feed list, built like MoodListAdapter. setData copies feeds into the
 * adapter's own list. getView binds each feed to a FriendFeedView through FeedViewBuilder with the
 * activity's photo mode and a ViewPool, and records exposure for reported app feeds. Unlike the
 * mood adapter, setData does not update an empty background, and each view stores a position that
 * includes the header views. release empties the list and the pool.
 */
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

public class UserHomeFeedAdapter extends BaseAdapter
{
  final QZoneUserHomeActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public UserHomeFeedAdapter(QZoneUserHomeActivity userHomeActivity, Context context)
  {
    this.activity = userHomeActivity;
  }

  public void setData(List<BusinessFeedData> feedList)
  {
    // The list is created once, cleared on each call and left empty for null input.
    if (this.feeds == null)
      this.feeds = new ArrayList<>();
    this.feeds.clear();
    if (feedList != null)
      this.feeds.addAll(feedList);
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
  public BusinessFeedData getItem(int position)
  {
    return this.feeds == null ? null : this.feeds.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((this.activity.pullToRefreshListView != null) && (this.activity.pullToRefreshListView.getRefreshableView() != null))
    {
      ListView listView = (ListView)this.activity.pullToRefreshListView.getRefreshableView();
      int headerViewsCount = listView.getHeaderViewsCount();
      // Header views are subtracted to get adapter positions. For example, with 2 headers and list
      // rows 2 to 5 visible, the pool range is 0 to 3.
      this.viewPool.setVisibleRange(listView.getFirstVisiblePosition() - headerViewsCount, listView.getLastVisiblePosition() - headerViewsCount);
    }
    FriendFeedView feedView;
    if (convertView == null)
      feedView = FeedViewBuilder.generateFeedView(this.activity.getApplicationContext(), this.activity.feedElementClickListener);
    else
      feedView = (FriendFeedView)convertView;
    // The view's previous stored position is read before rebinding, so the report receives both
    // the old and the new position.
    int lastPosition = feedView.getFeedPosition();
    BusinessFeedData feedData = getItem(position);
    if (BaseConfig.isAppFeedReport() && AppFeedReport.isOpenFeed(feedData))
      AppFeedReport.getInstance().addExposedPosition(lastPosition, position);
    // The stored position is in ListView terms: with 2 headers, adapter position 0 is stored as 2.
    feedView.setFeedPosition(((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount() + position);
    if ((feedData != null) && (this.activity.photoMode != null))
      FeedViewBuilder.setFeedViewData(this.activity, position, this.viewPool, feedView, feedData, this.activity.photoMode, true);
    return feedView;
  }

  public void release()
  {
    if (this.feeds != null)
    {
      this.feeds.clear();
      notifyDataSetChanged();
    }
    if (this.viewPool != null)
      this.viewPool.clear();
  }
}
