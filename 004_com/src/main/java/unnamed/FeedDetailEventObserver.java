/*
 * Observer that applies engine callbacks to an open feed detail activity, using its static
 * accessors for the current feed, the comment adapter and the input state. A successful
 * onFeedString removes the comment whose id is the given string. A feed update replaces the
 * current feed and redraws, or shows delete tips when no feed is held. A comment result either
 * updates the local comment or rolls it back.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

public class FeedDetailEventObserver extends ReadInJoyObserver {
    final FeedDetailActivity activity;

    public FeedDetailEventObserver(FeedDetailActivity paramFeedDetailActivity) {
        this.activity = paramFeedDetailActivity;
    }

    @Override
    public void onFeedString(boolean paramBoolean, long paramLong, String paramString) {
        if (paramBoolean) {
            if ((FeedDetailActivity.getCurrentFeed(this.activity) != null) && (FeedDetailActivity.getCurrentFeed(this.activity).mCommentList != null)) {
                FeedDetailActivity.removeComment(this.activity, FeedDetailActivity.getCurrentFeed(this.activity), paramString);
                FeedDetailActivity.triggerRefreshFeedViews(this.activity, FeedDetailActivity.getCurrentFeed(this.activity));
            }
            // Runs on success even when no current feed is held, so the adapter still drops the
            // comment.
            FeedDetailActivity.getAdapter(this.activity).removeCommentById(paramString);
        }
    }

    @Override
    public void onFeedUpdate(boolean paramBoolean, long paramLong, Feed paramFeed) {
        if (paramFeed != null) {
            FeedDetailActivity.setCurrentFeed(this.activity, paramFeed);
            FeedDetailActivity.triggerRefreshFeedViews(this.activity, FeedDetailActivity.getCurrentFeed(this.activity));
            return;
        }
        // A null feed is ignored while a current feed is held; delete tips appear only when none
        // is held.
        if (FeedDetailActivity.getCurrentFeed(this.activity) == null) {
            FeedDetailActivity.triggerDeleteTips(this.activity);
        }
    }

    @Override
    public void onFeedComment(boolean paramBoolean, long paramLong1, String paramString, FeedComment paramFeedComment, long paramLong2)
    {
        // The input is reset whether the comment succeeded or failed.
        if (FeedDetailActivity.getInputView(this.activity) != null) {
            FeedDetailActivity.getInputView(this.activity).resetInput();
        }

        if (paramBoolean) {
            // The local comment keyed by paramLong2 is updated with paramString; the failure
            // branch uses the same key to remove it.
            FeedDetailActivity.updateLocalCommentId(this.activity, paramLong2, paramString);
            FeedDetailActivity.triggerRefreshFeedViews(this.activity, FeedDetailActivity.getCurrentFeed(this.activity));
        }
        else {
            FeedDetailActivity.removeLocalComment(this.activity, paramLong2);
            // Reads the current feed's comment list, so a current feed must be set here; the
            // adapter is reloaded after the rollback.
            FeedDetailActivity.setComments(this.activity, FeedDetailActivity.getCurrentFeed(this.activity).mCommentList);

            QQToast.makeText(this.activity, this.activity.getResources().getString(R.string.readinjoy_feeds_comment_failed), 0).show(BaseApplication.getContext().getResources().getDimensionPixelSize(2131492907));
        }

        // After either outcome, the target feed id goes back to -1 and the reply target to null,
        // so the next comment starts with neither set.
        FeedDetailActivity.setTargetFeedId(this.activity, -1L);
        FeedDetailActivity.setReplyComment(this.activity, null);
    }
}
