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

  public FeedItemClickListener(QZoneFriendFeedActivity friendFeedActivity)
  {
    this.activity = friendFeedActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position is looked up in the activity's own list view, not in parent. The row
    // then gets the same action as the NOTHING element click.
    BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(position);
    this.activity.onFeedTapped(feedData);
  }
}
