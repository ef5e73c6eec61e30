/*
 * Feeds a blog list view from a list of BusinessFeedData, one row per feed showing its summary,
 * publish time, read count and comment count. updateFeeds replaces the adapter's own list contents
 * with the caller's items, tells the activity's refresh view that refreshing is complete and asks
 * the list to redraw. getCount and getItem read that list, and getView fills rows through a
 * BlogListViewHolder kept in each row's tag. Until updateFeeds is first called the list is null,
 * so the adapter reports zero rows.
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

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends BaseAdapter {
   final QZoneBlogListActivity activity;
   private Context context;
   private List<BusinessFeedData> feeds;
   
   public BlogListAdapter(QZoneBlogListActivity activity, Context context)
   {
      super();
      this.activity = activity;
      this.context = context;
   }
   
   public boolean hasStableIds(){
      return false;
   }
   
   @Override
   public int getCount() {
     // Zero rows before the first updateFeeds call, while feeds is still null.
     return (null == feeds) ? 0 : feeds.size();
   }
   @Override
   public BusinessFeedData getItem(int position) {
     return (null == feeds) ? null : feeds.get(position);
   }
   @Override
   public long getItemId(int position) {
     // Every row reports id 0, which matches hasStableIds returning false.
     return 0;
   }
   
   public void updateFeeds(List<BusinessFeedData> value)
   {
     // The list is created once and reused; items are added into it, so later structural changes
     // to the caller's list do not change the rows.
     if (null == feeds)
     {
       feeds = new ArrayList<BusinessFeedData>();
     }
     feeds.clear();
     // A null argument leaves the list empty.
     if (null != value)
     {
       feeds.addAll(value);
     }
     if (QZoneBlogListActivity._access$200(activity) != null) {
         QZoneBlogListActivity._access$300(activity).onRefreshComplete();
     }
     // Called after the contents are swapped so the list queries getCount and getView again.
     notifyDataSetChanged();
   }
   
   @Override
   public View getView(int position, View view, ViewGroup parent)
   {
	   BlogListViewHolder holder = null;
	   // A holder is built only for a freshly inflated row; recycled rows carry theirs in the tag,
	   // which skips the findViewById lookups.
	   if (view == null) {
		   view = LayoutInflater.from(context).inflate(2130903453, null);
		   holder = new BlogListViewHolder();

		   holder.summaryView = (TextView) view.findViewById(2131297797);
		   holder.timeView = (TextView) view.findViewById(2131297798);
		   holder.readCountView = (TextView) view.findViewById(2131297800);
		   holder.commentCountView = (TextView) view.findViewById(2131297799);
		   view.setTag(holder);
	   } else {
		   holder = (BlogListViewHolder) view.getTag();
	   }
     
	   // When the item is null, a recycled row keeps the texts from its previous item.
	   BusinessFeedData bfd = getItem(position);
     if (bfd != null) {
       // The summary is the entry under key 4 of extraData; a missing map or entry ends up as an
       // empty string.
       String summay = bfd.getBlogInfo().extraData == null?null:((String)bfd.getBlogInfo().extraData.get(4));
       // 内容是不是""
       if (summay == null)
       {
         summay = "";
       }

       // 发表时间
       String time = DateUtil.getDisplayTimeForBLOGLIST(bfd.getBlogInfo().publishTime);

       int readcount = bfd.getBlogInfo().count;
       int commentCount = bfd.getCommentInfo().commentNum;
       String readString = String.valueOf(readcount);
       String commentsString = String.valueOf(commentCount);
       // Counts above 999999 are capped as text, so 1234567 shows "999999+" while 999999 shows as
       // is.
       if (readcount > 999999)
       {
         readString = "999999+";
       }
       if (commentCount > 999999)
       {
         commentsString = "999999+";
       }

       holder.timeView.setText(time);
       
       holder.commentCountView.setText("评论(" + commentsString + ")");
         
       holder.readCountView.setText("阅读(" + readString + ")");
       holder.summaryView.setText(summay);
         
	   }
	   return view;
   }
 
}
