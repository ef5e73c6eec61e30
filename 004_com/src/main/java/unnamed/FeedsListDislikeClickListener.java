/*
 * Click handler for the dislike choice in the feed list dialog. It closes the helper's dialog if
 * it is showing, sends a delete for the feed id to the engine, and then lets the helper handle the
 * dislike for that feed at its list position.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;

/**
 * feedList对话框不感兴趣
 */
public class FeedsListDislikeClickListener implements View.OnClickListener {
    final FeedsListHelper helper;
    final Feed feed;
    final int position;


    public FeedsListDislikeClickListener(FeedsListHelper paramFeedsListHelper, Feed paramFeed, int paramInt) {
        this.helper = paramFeedsListHelper;
        this.feed = paramFeed;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        if ((FeedsListHelper.getDialog(this.helper) != null) && (FeedsListHelper.getDialog(this.helper).isShowing())) {
            FeedsListHelper.getDialog(this.helper).dismiss();
        }
        // Unlike the detail and person-list deletes, this one passes -1 as the uin instead of an
        // activity's recommend uin.
        ReadInJoyLogicEngine.getInstance().deleteFeed(-1L, this.feed.mFeedID);
        FeedsListHelper.dislikeFeed(this.helper, this.feed, this.position);
    }
}
