/*
 * Opens the friend feed detail for a tapped row of the mood list, but only while the list adapter
 * is a MoodListAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QzoneMoodListActivity;
import com.syteria.util.JumpDetailUtil;

public class MoodItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QzoneMoodListActivity activity;

  public MoodItemClickListener(QzoneMoodListActivity moodListActivity)
  {
    this.activity = moodListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if ((this.activity.listAdapter instanceof MoodListAdapter))
    {
      // The item is read through the ListView rather than the adapter, so the position already
      // counts header views; null items and hidden feeds are not opened.
      BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(position);
      if ((feedData != null) && (!feedData.getLocalInfo().isHidden))
        JumpDetailUtil.jumpFriendFeedDetail(this.activity, feedData, 0L);
    }
  }
}
