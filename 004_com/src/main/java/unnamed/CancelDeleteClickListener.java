/*
 * Click handler for the cancel choice of the feed detail delete dialog. It only closes that
 * dialog, when the activity has one and it is showing, and leaves the feed untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;

/**
 * FeedDetailActivity取消删除
 */
public class CancelDeleteClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    public CancelDeleteClickListener(FeedDetailActivity paramFeedDetailActivity) {
        this.activity = paramFeedDetailActivity;
    }

    public void onClick(View view) {
        if ((FeedDetailActivity.getDeleteDialog(this.activity) != null) && (FeedDetailActivity.getDeleteDialog(this.activity).isShowing())) {
            FeedDetailActivity.getDeleteDialog(this.activity).dismiss();
        }
    }
}
