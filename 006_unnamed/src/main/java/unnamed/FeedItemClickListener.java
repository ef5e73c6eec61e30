package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;

public class FeedItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QZoneFriendFeedActivity activity;

  public FeedItemClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position is looked up in the activity's own list view, not in paramAdapterView. The row
    // then gets the same action as the NOTHING element click.
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(paramInt);
    this.activity.onFeedTapped(localBusinessFeedData);
  }
}
