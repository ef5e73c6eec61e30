/*
 * Confirm handler of the feed detail delete dialog. It closes the dialog, asks the logic engine to
 * delete the feed and finishes the activity. The feed is captured at construction, so the id sent
 * is that of the feed given when the listener was built.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;

public class FeedDeleteClickListener implements View.OnClickListener {
   final FeedDetailActivity activity;
   final Feed feed;

   public FeedDeleteClickListener(FeedDetailActivity feedDetailActivity, Feed feed2) {
      this.activity = feedDetailActivity;
      this.feed = feed2;
   }

   @Override
   public void onClick(View v) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a3ukKLp5E2uYQsAcWvLdWUZDe6uRPDrBwBrSF8MBMVJRc2iv/OM6RJ0YHDXdzv47emtLYXf4VGt1zL11n9cSDwavLwsU13FY1a4YN+pCCOMNjgFvENk8kNDAQW9ycJcwVY=");
      if(FeedDetailActivity.getDeleteDialog(this.activity) != null && FeedDetailActivity.getDeleteDialog(this.activity).isShowing()) {
         FeedDetailActivity.getDeleteDialog(this.activity).dismiss();
      }

      // The activity's recommend uin is passed here, where the list's delete passes -1.
      ReadInJoyLogicEngine.getInstance().deleteFeed(FeedDetailActivity.getRecommendUin(this.activity), this.feed.mFeedID);
      this.activity.finish();
   }
}
