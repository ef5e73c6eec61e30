/*
 * Click handler that confirms deletion of the feed shown in the detail screen. It closes the
 * delete dialog if it is showing, then asks the logic engine to delete the feed by its id under
 * the activity's recommend uin. Finally it finishes the activity, so the screen closes without
 * waiting for any result from the engine.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;

public class DeleteConfirmClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;
    final Feed feed;

    public DeleteConfirmClickListener(FeedDetailActivity paramFeedDetailActivity, Feed paramFeed) {
        this.activity = paramFeedDetailActivity;
        this.feed = paramFeed;
    }

    public void onClick(View paramView) {
        if ((FeedDetailActivity.getDeleteDialog(this.activity) != null) && (FeedDetailActivity.getDeleteDialog(this.activity).isShowing())) {
            FeedDetailActivity.getDeleteDialog(this.activity).dismiss();
        }
        ReadInJoyLogicEngine.getInstance().deleteFeed(FeedDetailActivity.getRecommendUin(this.activity), this.feed.mFeedID);
        this.activity.finish();
    }
}
