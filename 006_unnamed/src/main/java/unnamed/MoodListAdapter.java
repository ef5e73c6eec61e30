/*
 * Adapter for the mood list. setFeeds copies feeds into the adapter's own list. getView binds each
 * feed to a FriendFeedView through FeedViewBuilder, using the activity's photo mode and a ViewPool
 * that is told which rows are visible. When app feed reporting is on, rebinding a view records
 * exposure for feeds that AppFeedReport.isOpenFeed accepts. clear empties both the list and the
 * pool.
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
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.FriendFeedView;

import java.util.ArrayList;
import java.util.List;

public class MoodListAdapter extends BaseAdapter
{
  final QzoneMoodListActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public MoodListAdapter(QzoneMoodListActivity moodListActivity, Context context)
  {
    this.activity = moodListActivity;
  }

  public void setFeeds(List<BusinessFeedData> feedList)
  {
    // The list is created once, cleared on each call and left empty for null input.
    if (this.feeds == null)
      this.feeds = new ArrayList<>();
    this.feeds.clear();
    if (feedList != null)
      this.feeds.addAll(feedList);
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
  public BusinessFeedData getItem(int position)
  {
    return this.feeds == null ? null : this.feeds.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  public String getFeedKey(int position)
  {
    return this.feeds == null ? null : this.feeds.get(position).getFeedCommInfo().feedsKey;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((this.activity.pullToRefreshListView != null) && (this.activity.pullToRefreshListView.getRefreshableView() != null))
    {
      ListView listView = (ListView)this.activity.pullToRefreshListView.getRefreshableView();
      int headerViewsCount = listView.getHeaderViewsCount();
      // ListView positions include header views, so the header count is subtracted to get adapter
      // positions. For example, with 1 header and list rows 3 to 7 visible, the pool range is 2 to
      // 6.
      this.viewPool.setVisibleRange(listView.getFirstVisiblePosition() - headerViewsCount, listView.getLastVisiblePosition() - headerViewsCount);
    }
    FriendFeedView feedView;
    if (convertView == null)
      feedView = FeedViewBuilder.generateFeedView(this.activity.getApplicationContext(), this.activity.feedElementClickListener);
    else
      feedView = (FriendFeedView)convertView;
    // The position the view showed before this bind is read first, so the report receives both the
    // old and the new position.
    int lastPosition = feedView.getFeedPosition();
    BusinessFeedData feedData = getItem(position);
    if (BaseConfig.isAppFeedReport() && AppFeedReport.isOpenFeed(feedData))
      AppFeedReport.getInstance().addExposedPosition(lastPosition, position);
    feedView.setFeedPosition(position);
    // Without a feed or a photo mode, the view keeps its previous content; only its position is
    // updated.
    if ((feedData != null) && (this.activity.photoMode != null))
      FeedViewBuilder.setFeedViewData(this.activity, position, this.viewPool, feedView, feedData, this.activity.photoMode, true);
    return feedView;
  }

  public void clear()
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
