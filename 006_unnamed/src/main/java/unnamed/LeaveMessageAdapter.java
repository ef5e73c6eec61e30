/*
 * List adapter for the message board. setFeeds copies feeds into the adapter's own list. getView
 * fills a recycled or new AppListMsgbData row with the owner uin, position, author, pictures,
 * display time, summary and replies of the feed at that position. Before the first setFeeds the
 * list is null, so getCount is 0 and getItem and getFeedKey return null. clear empties the list
 * and the view pool.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.applist.AppListMsgbData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QzoneMsgbListActivity;
import com.syteria.util.ViewPool;
import com.syteria.view.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageAdapter extends BaseAdapter
{
  final QzoneMsgbListActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public LeaveMessageAdapter(QzoneMsgbListActivity msgbListActivity, Context context)
  {
    this.activity = msgbListActivity;
  }

  public void setFeeds(List<BusinessFeedData> feedList)
  {
    // The list is created once and then reused, so each call clears it before copying; a null
    // argument leaves it empty.
    if (this.feeds == null)
      this.feeds = new ArrayList<>();
    this.feeds.clear();
    if (feedList != null)
      this.feeds.addAll(feedList);
    // The pull-to-refresh view's empty background is updated before notifyDataSetChanged redraws
    // the rows.
    if (this.activity.pullToRefreshListView != null)
      this.activity.pullToRefreshListView.updateEmptyBackground();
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
    // Ids are plain positions, which fits hasStableIds returning false: an id does not follow a
    // feed when the list changes.
    return position;
  }

  public String getFeedKey(int position)
  {
    return this.feeds == null ? null : this.feeds.get(position).getFeedCommInfo().feedsKey;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AppListMsgbData rowView;
    // A row built here keeps the position given at creation, but setPosition and the setters below
    // reset every shown field on each bind.
    if (convertView != null)
      rowView = (AppListMsgbData)convertView;
    else
      rowView = new AppListMsgbData(this.activity, this.activity.getHandler(), position);
    BusinessFeedData feedData = getItem(position);
    rowView.setOwner(this.activity.uin);
    rowView.setPosition(position);
    rowView.setUser(feedData.getUser());
    // Pictures are set only for a non-empty list; otherwise null clears pictures left over from a
    // recycled row.
    if ((feedData.getPictureInfo() != null) && (feedData.getPictureInfo().pictures != null) && (feedData.getPictureInfo().pictures.size() > 0))
      rowView.setPicture(feedData.getPictureInfo().pictures);
    else
      rowView.setPicture(null);
    rowView.setPublishTimeDesc(DateUtil.getDisplayTime(feedData.getFeedCommInfo().time, true));
    rowView.setContent(feedData.summary);
    if (feedData.getCommentInfo() != null)
      rowView.setReply(feedData.getCommentInfo().comments, feedData.getCommentInfo().commentNum);
    else
      rowView.setReply(null, 0);
    return rowView;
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
