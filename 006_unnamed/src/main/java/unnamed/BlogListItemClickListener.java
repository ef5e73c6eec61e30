/*
 * Opens the friend feed detail for a tapped blog row. It acts only while the activity's
 * listAdapter is a BlogListAdapter, and it looks the row up through the refreshable list view's
 * getItemAtPosition. A null item is skipped.
 */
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

  public BlogListItemClickListener(QZoneBlogListActivity blogListActivity)
  {
    this.activity = blogListActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if ((this.activity.listAdapter instanceof BlogListAdapter))
    {
      // The position is resolved through the list view rather than the adapter, so rows are
      // counted as the list view counts them.
      BusinessFeedData feedData = (BusinessFeedData)this.activity.pullToRefreshListView.getRefreshableView().getItemAtPosition(position);
      if (feedData != null)
        JumpDetailUtil.jumpFriendFeedDetail(this.activity, feedData, 0L);
    }
  }
}
