/*
 * Handles a tap on a whole row of the user home list. It looks the row up through the refreshable
 * list view's getItemAtPosition, skips a null item and otherwise calls onFeedClick, the same path
 * the NOTHING element case takes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QZoneUserHomeActivity activity;

  public HomeItemClickListener(QZoneUserHomeActivity userHomeActivity)
  {
    this.activity = userHomeActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    BusinessFeedData feedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(position);
    if (feedData != null)
      this.activity.onFeedClick(feedData);
  }
}
