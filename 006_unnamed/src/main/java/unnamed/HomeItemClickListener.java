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

  public HomeItemClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The item comes from the inner list view at the clicked position, so positions count the same
    // rows that list counts. A null item is ignored.
    BusinessFeedData localBusinessFeedData = (BusinessFeedData)((ListView)this.activity.pullToRefreshListView.getRefreshableView()).getItemAtPosition(paramInt);
    if (localBusinessFeedData != null)
      this.activity.onFeedClick(localBusinessFeedData);
  }
}
