package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QZoneBlogListActivity;
import com.syteria.util.JumpDetailUtil;

public class BlogListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QZoneBlogListActivity activity;

  public BlogListItemClickListener(QZoneBlogListActivity paramQZoneBlogListActivity)
  {
    this.activity = paramQZoneBlogListActivity;
  }

  /**
   * Acts only while the activity's adapter is a BlogListAdapter. The item is read from the inner
   * list view at the clicked position, and a null item is ignored.
   */
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((this.activity.listAdapter instanceof BlogListAdapter))
    {
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)this.activity.pullToRefreshListView.getRefreshableView().getItemAtPosition(paramInt);
      if (localBusinessFeedData != null)
        JumpDetailUtil.jumpFriendFeedDetail(this.activity, localBusinessFeedData, 0L);
    }
  }
}
