/*
 * Confirm handler for deleting a feed from a person's feed list. It dismisses the list activity's
 * dialog when it is showing and sends the delete for the feed id with that activity's recommend
 * uin. It then removes the feed from the list adapter at once and redraws. The row disappears
 * before any reply from the engine arrives.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.Feed;

/**
 * PersonFeedsListActivity确认删除
 */
public class DeleteConfirmListener implements View.OnClickListener {
    final PersonFeedsListActivity activity;
    final Feed feed;

    public DeleteConfirmListener(PersonFeedsListActivity paramPersonFeedsListActivity, Feed paramFeed) {
        this.activity = paramPersonFeedsListActivity;
        this.feed = paramFeed;
    }

    public void onClick(View paramView) {
        if ((PersonFeedsListActivity.getDialog(this.activity) != null) && (PersonFeedsListActivity.getDialog(this.activity).isShowing())) {
            PersonFeedsListActivity.getDialog(this.activity).dismiss();
        }
        ReadInJoyLogicEngine.getInstance().deleteFeed(PersonFeedsListActivity.getRecommendUin(this.activity), this.feed.mFeedID);
        PersonFeedsListActivity.getFeedsAdapter(this.activity).removeFeed(this.feed);
        PersonFeedsListActivity.getFeedsAdapter(this.activity).notifyDataSetChanged();
    }
}
