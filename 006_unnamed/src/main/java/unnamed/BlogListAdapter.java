/*
 * Backs a list view of blog feeds, one row per BusinessFeedData, showing its title, display time,
 * read count and comment count. setItems replaces the adapter's own list, tells the activity's
 * pull-to-refresh list to update its empty background, then notifies observers so getView is
 * called again. getView inflates a row once and keeps its four TextViews in a BlogListViewHolder
 * stored as the view's tag, so recycled rows skip findViewById. Before the first setItems call,
 * getCount is 0 and getItem returns null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QZoneBlogListActivity;
import com.syteria.view.util.DateUtil;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends BaseAdapter
{
  /**
   * Also read by setItems to reach the activity's pullToRefreshListView.
   */
  final QZoneBlogListActivity activity;
  private Context context;
  private List<BusinessFeedData> feedList;

  public BlogListAdapter(QZoneBlogListActivity blogListActivity, Context hostContext)
  {
    this.activity = blogListActivity;
    this.context = hostContext;
  }

  /**
   * Copies the entries into the adapter's own ArrayList, so later changes to the caller's list do
   * not show until setItems is called again; a null argument leaves the adapter empty.
   */
  public void setItems(List<BusinessFeedData> items)
  {
    if (this.feedList == null)
      this.feedList = new ArrayList();
    this.feedList.clear();
    if (items != null)
      this.feedList.addAll(items);
    // The empty background is updated before notifyDataSetChanged, and the step is skipped while
    // the activity has no list view.
    if (this.activity.pullToRefreshListView != null)
      this.activity.pullToRefreshListView.updateEmptyBackground();
    notifyDataSetChanged();
  }

  public boolean hasStableIds()
  {
    return false;
  }

  public int getCount()
  {
    if (this.feedList == null)
      return 0;
    return this.feedList.size();
  }

  public BusinessFeedData getItem(int position)
  {
    if (this.feedList == null)
      return null;
    // An out-of-range position throws IndexOutOfBoundsException from List.get.
    return this.feedList.get(position);
  }

  public long getItemId(int position)
  {
    // Every row reports id 0, which matches hasStableIds returning false.
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      // A new row gets its holder here, and every later reuse reads the same holder back from the
      // tag.
      convertView = LayoutInflater.from(this.context).inflate(R.layout.qzone_blog_list_item, null);
      BlogListViewHolder holder = new BlogListViewHolder();
      holder.titleView = ((TextView)convertView.findViewById(R.id.qzone_blog_item_title));
      holder.timeView = ((TextView)convertView.findViewById(R.id.qzone_blog_item_time));
      holder.readCountView = ((TextView)convertView.findViewById(R.id.qzone_blog_item_read_count));
      holder.commentCountView = ((TextView)convertView.findViewById(R.id.qzone_blog_item_comment_count));
      convertView.setTag(holder);
    }
    BlogListViewHolder holder = (BlogListViewHolder)convertView.getTag();
    BusinessFeedData feedData = getItem(position);
    if (feedData != null)
    {
      String title = null;
      // Entry 4 of busiParam is used as the title, and an empty string stands in when the map or
      // the entry is absent.
      if (feedData.getOperationInfo().busiParam != null)
        title = feedData.getOperationInfo().busiParam.get(4);
      if (title == null)
        title = "";
      String timeText = DateUtil.getDisplayTimeForBLOGLIST(feedData.getFeedCommInfo().time);
      int readCount = feedData.getVisitorInfo().count;
      int commentCount = feedData.getCommentInfo().commentNum;
      String readText = String.valueOf(readCount);
      // Counts above 999999 are capped for display: 1234567 shows as "999999+", while 999999
      // itself shows unchanged.
      if (readCount > 999999)
        readText = "999999+";
      String commentText = String.valueOf(commentCount);
      if (commentCount > 999999)
        commentText = "999999+";
      holder.timeView.setText(timeText);
      // Both counts are wrapped in parentheses after a fixed label prefix.
      holder.commentCountView.setText("评论(" + commentText + ")");
      holder.readCountView.setText("阅读(" + readText + ")");
      holder.titleView.setText(title);
    }
    return convertView;
  }
}
