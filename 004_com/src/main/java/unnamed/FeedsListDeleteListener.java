/*
 * Deletes one feed on click: it closes the helper's delete dialog if open, asks the logic engine
 * to delete the feed by ID, then animates the row's removal.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;

public class FeedsListDeleteListener implements View.OnClickListener {
   final Feed feed;
   final FeedsListHelper helper;
   final int position;

   public FeedsListDeleteListener(FeedsListHelper feedsListHelper, Feed targetFeed, int index) {
      this.helper = feedsListHelper;
      this.feed = targetFeed;
      this.position = index;
   }

   public void onClick(View view) {
      // The dialog may not exist or may already be closed, so dismiss it only when it exists and
      // is showing.
      if(FeedsListHelper.getDeleteDialog(this.helper) != null && FeedsListHelper.getDeleteDialog(this.helper).isShowing()) {
         FeedsListHelper.getDeleteDialog(this.helper).dismiss();
      }

      ReadInJoyLogicEngine.getInstance().deleteFeed(-1L, this.feed.mFeedID);
      // Uses the index captured when this listener was built.
      FeedsListHelper.removeFeedWithAnimation(this.helper, this.feed, this.position);
   }
}
