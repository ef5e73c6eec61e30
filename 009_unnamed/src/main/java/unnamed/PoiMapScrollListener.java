/*
 * Pages the PoiMapActivity's POI list: when scrolling settles with the last row visible, it moves
 * to the next search page and requests 20 more results for the activity's current location and
 * keyword.
 */
package unnamed;

import com.tencent.biz.PoiMapActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;

public class PoiMapScrollListener
  implements AbsListView.OnScrollListener
{
  final PoiMapActivity activity;
  
  public PoiMapScrollListener(PoiMapActivity paramPoiMapActivity)
  {
    this.activity = paramPoiMapActivity;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // scrolling stopped at the last item: load the next page
    if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == paramAbsListView.getCount() - 1))
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("PoiMapActivity", 4, "onScrollStateChanged");
      }
      // isLoadingMore blocks a second request while one is pending, and hasMore stops paging at
      // the end; the flag is set here, and paging stays blocked until it is cleared again.
      if ((!this.activity.isLoadingMore) && (this.activity.hasMore))
      {
        this.activity.isLoadingMore = true;
        this.activity.searchPage += 1;
        if (QLog.isDevelopLevel()) {
          QLog.i("PoiMapActivity", 4, "onScrollStateChanged mSearchPage:" + this.activity.searchPage);
        }
        // Example: after page 1 has loaded, reaching the bottom sends page 2 with a size of 20;
        // the empty string is passed as given.
        this.activity.requestPoi(this.activity.latitude, this.activity.longitude, this.activity.currentKeyword, "", this.activity.searchPage, 20);
      }
    }
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
}
