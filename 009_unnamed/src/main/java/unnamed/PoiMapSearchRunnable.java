/*
 * Applies one POI result to the PoiMapActivity when run, using values captured in its fields at
 * construction. It first sets the powered-by and error views from whether the activity has a
 * location. It then routes the list to showSearchResult for a keyword search, or to showPoiList
 * with the paging values for a plain list.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.biz.PoiMapActivity;

import java.util.ArrayList;

public class PoiMapSearchRunnable
  implements Runnable
{
  final PoiMapActivity activity;
  final boolean locating;
  final String requestTag;
  final String keyword;
  final ArrayList poiList;
  final int resultCount;
  final int page;
  final int pageSize;
  final int status;
  final boolean hasMore;
  
  public PoiMapSearchRunnable(PoiMapActivity paramPoiMapActivity, boolean paramBoolean1, String paramString1, String paramString2, ArrayList paramArrayList, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean2)
  {
    this.activity = paramPoiMapActivity;
    this.locating = paramBoolean1;
    this.requestTag = paramString1;
    this.keyword = paramString2;
    this.poiList = paramArrayList;
    this.resultCount = paramInt1;
    this.page = paramInt2;
    this.pageSize = paramInt3;
    this.status = paramInt4;
    this.hasMore = paramBoolean2;
  }
  
  @Override
  public void run()
  {
    // Without a location the error view is shown and the powered-by view hidden, but the result
    // below is still delivered.
    if (this.activity.isLocated)
    {
      if (this.locating)
      {
        this.activity.report("rec_locate", "call_foursquare", "", "", "", "");
        this.activity.poweredByView.setVisibility(0);
      }
      else
      {
        this.activity.poweredByView.setVisibility(8);
      }
      if (this.activity.errorView != null) {
        this.activity.errorView.setVisibility(8);
      }
      // A requestTag that differs from the activity's first tag resets the selected position to 0
      // and sets the first list view refreshing.
      if (!this.requestTag.equals(this.activity.requestTags[0]))
      {
        this.activity.selectedPosition = 0;
        this.activity.poiListViews[0].setRefreshing(true);
      }
    }
    else
    {
      this.activity.poweredByView.setVisibility(8);
      if (this.activity.errorView != null) {
        this.activity.errorView.setVisibility(0);
      }
    }
    // A null or empty keyword marks a plain list result; TextUtils.isEmpty treats both the same.
    if (!TextUtils.isEmpty(this.keyword))
    {
      // only show results that still match the current keyword
      if (this.keyword.equals(this.activity.currentKeyword)) {
        this.activity.showSearchResult(this.keyword, this.poiList, this.resultCount > 0);
      }
    }
    else
    {
      // A stale keyword result is dropped above, but plain list results are passed on whatever the
      // keyword, with their paging values unchanged.
      this.activity.showPoiList(this.poiList, this.page, this.pageSize, this.requestTag, this.resultCount, this.status, this.hasMore);
    }
  }
}
