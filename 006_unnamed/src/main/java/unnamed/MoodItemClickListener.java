package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.JumpDetailUtil;

/**
 * Opens feed detail for a tapped row, but only while the adapter is a MoodListAdapter.
 */
public class MoodItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QzoneMoodListActivity activity;

  public MoodItemClickListener(QzoneMoodListActivity paramQzoneMoodListActivity)
  {
    this.activity = paramQzoneMoodListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((this.activity.listAdapter instanceof MoodListAdapter))
    {
      // getItemAtPosition takes list positions that already count headers, so no offset is
      // applied.
      BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(paramInt);
      // Hidden feeds and null items are ignored.
      if ((localBusinessFeedData != null) && (!localBusinessFeedData.getLocalInfo().isHidden))
        JumpDetailUtil.jumpFriendFeedDetail(this.activity, localBusinessFeedData, 0L);
    }
  }
}
