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

/**
 * Adapter for the message list. Rows are AppListMsgbData views built from BusinessFeedData.
 */
public class LeaveMessageAdapter extends BaseAdapter
{
  final QzoneMsgbListActivity activity;
  private List<BusinessFeedData> feeds;
  private ViewPool viewPool = new ViewPool();

  public LeaveMessageAdapter(QzoneMsgbListActivity paramQzoneMsgbListActivity, Context paramContext)
  {
    this.activity = paramQzoneMsgbListActivity;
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
    AppListMsgbData localAppListMsgbData;
    if (paramView != null)
      localAppListMsgbData = (AppListMsgbData)paramView;
    else
      localAppListMsgbData = new AppListMsgbData(this.activity, this.activity.getHandler(), paramInt);
    // There is no null check, so setFeeds must have been called with entries before rows are
    // drawn.
    BusinessFeedData localBusinessFeedData = getItem(paramInt);
    localAppListMsgbData.setOwner(this.activity.uin);
    localAppListMsgbData.setPosition(paramInt);
    localAppListMsgbData.setUser(localBusinessFeedData.getUser());
    // Pictures are set only for a non-empty list. Otherwise null is set so a recycled row drops
    // its old pictures.
    if ((localBusinessFeedData.getPictureInfo() != null) && (localBusinessFeedData.getPictureInfo().pictures != null) && (localBusinessFeedData.getPictureInfo().pictures.size() > 0))
      localAppListMsgbData.setPicture(localBusinessFeedData.getPictureInfo().pictures);
    else
      localAppListMsgbData.setPicture(null);
    localAppListMsgbData.setPublishTimeDesc(DateUtil.getDisplayTime(localBusinessFeedData.getFeedCommInfo().time, true));
    localAppListMsgbData.setContent(localBusinessFeedData.summary);
    // Without comment info the reply is reset to (null, 0), clearing the recycled row's reply.
    if (localBusinessFeedData.getCommentInfo() != null)
      localAppListMsgbData.setReply(localBusinessFeedData.getCommentInfo().comments, localBusinessFeedData.getCommentInfo().commentNum);
    else
      localAppListMsgbData.setReply(null, 0);
    return localAppListMsgbData;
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
