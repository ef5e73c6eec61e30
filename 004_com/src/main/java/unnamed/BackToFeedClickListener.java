/*
 * Click handler that closes the feed detail screen. It first dismisses the activity's delete tips
 * dialog when one exists and is showing, then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;

/**
 * FeedDetailActivity返回信息流列表
 */
public class BackToFeedClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    public BackToFeedClickListener(FeedDetailActivity paramFeedDetailActivity)
    {
        this.activity = paramFeedDetailActivity;
    }

    public void onClick(View view) {
        if ((FeedDetailActivity.getDeleteTipsDialog(this.activity) != null) && (FeedDetailActivity.getDeleteTipsDialog(this.activity).isShowing())) {
            FeedDetailActivity.getDeleteTipsDialog(this.activity).dismiss();
        }
        this.activity.finish();
    }
}
