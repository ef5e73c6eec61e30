/*
 * Handles a click on the empty feed list by making the loading view the list's empty view, then
 * asking the owning group to refresh its feeds.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.mobileqq.R;

public class EmptyNetworkRetryListener implements View.OnClickListener {
   final FeedsListViewGroup group;

   public EmptyNetworkRetryListener(FeedsListViewGroup viewGroup) {
      this.group = viewGroup;
   }

   public void onClick(View view) {
      View loadingView = this.group.findViewById(R.id.empty_loading);
      // Set before the refresh so an empty list shows the loading view while the request runs.
      FeedsListViewGroup.getFeedsListView(this.group).setEmptyView(loadingView);
      FeedsListViewGroup.refreshFeeds(this.group, true);
   }
}
