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

/**
 * feedList stays null until setItems is first called. getCount and getItem treat that as an empty
 * list.
 */
public class BlogListAdapter extends BaseAdapter
{
  final QZoneBlogListActivity activity;
  private Context context;
  private List<BusinessFeedData> feedList;

  public BlogListAdapter(QZoneBlogListActivity paramQZoneBlogListActivity, Context paramContext)
  {
    this.activity = paramQZoneBlogListActivity;
    this.context = paramContext;
  }

  /**
   * Copies the given items into this adapter's own list, so later changes to the caller's list are
   * not seen. Null clears the list. The pull-to-refresh view is called before listeners are
   * notified.
   */
  public void setItems(List<BusinessFeedData> paramList)
  {
    if (this.feedList == null)
      this.feedList = new ArrayList();
    this.feedList.clear();
    if (paramList != null)
      this.feedList.addAll(paramList);
    if (this.activity.pullToRefreshListView != null)
      this.activity.pullToRefreshListView.updateEmptyBackground();
    notifyDataSetChanged();
  }

  /**
   * Ids are not stable, and getItemId returns 0 for every row.
   */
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

  public BusinessFeedData getItem(int paramInt)
  {
    if (this.feedList == null)
      return null;
    return this.feedList.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // New rows keep their four text views in a holder stored as the tag, so recycled rows skip
    // findViewById.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.qzone_blog_list_item, null);
      BlogListViewHolder localBlogListViewHolder = new BlogListViewHolder();
      localBlogListViewHolder.titleView = ((TextView)paramView.findViewById(R.id.qzone_blog_item_title));
      localBlogListViewHolder.timeView = ((TextView)paramView.findViewById(R.id.qzone_blog_item_time));
      localBlogListViewHolder.readCountView = ((TextView)paramView.findViewById(R.id.qzone_blog_item_read_count));
      localBlogListViewHolder.commentCountView = ((TextView)paramView.findViewById(R.id.qzone_blog_item_comment_count));
      paramView.setTag(localBlogListViewHolder);
    }
    BlogListViewHolder localBlogListViewHolder = (BlogListViewHolder)paramView.getTag();
    BusinessFeedData localBusinessFeedData = getItem(paramInt);
    // A null item leaves the recycled row's old texts in place.
    if (localBusinessFeedData != null)
    {
      String str1 = null;
      // The title is entry 4 of extendInfo. A missing map or entry shows an empty title.
      if (localBusinessFeedData.getOperationInfo().busiParam != null)
        str1 = localBusinessFeedData.getOperationInfo().busiParam.get(4);
      if (str1 == null)
        str1 = "";
      String str2 = DateUtil.getDisplayTimeForBLOGLIST(localBusinessFeedData.getFeedCommInfo().time);
      int i = localBusinessFeedData.getVisitorInfo().count;
      int j = localBusinessFeedData.getCommentInfo().commentNum;
      String str3 = String.valueOf(i);
      // Counts above 999999 are capped: 1000000 shows as "999999+", while 999999 shows as is.
      if (i > 999999)
        str3 = "999999+";
      String str4 = String.valueOf(j);
      if (j > 999999)
        str4 = "999999+";
      localBlogListViewHolder.timeView.setText(str2);
      localBlogListViewHolder.commentCountView.setText("评论(" + str4 + ")");
      localBlogListViewHolder.readCountView.setText("阅读(" + str3 + ")");
      localBlogListViewHolder.titleView.setText(str1);
    }
    return paramView;
  }
}
