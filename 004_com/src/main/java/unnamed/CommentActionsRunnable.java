/*
 * Deferred task that opens the feed detail activity's comment action sheet for one comment,
 * passing along the uin and content captured at construction. Because it is a Runnable, it can be
 * posted to run on a later pass of the message loop.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.struct.FeedComment;

public class CommentActionsRunnable implements Runnable {
    final FeedDetailActivity activity;
    final FeedComment comment;
    final Long uin;
    final String content;

    public CommentActionsRunnable(FeedDetailActivity paramFeedDetailActivity, FeedComment paramFeedComment, Long paramLong, String paramString) {
        this.activity = paramFeedDetailActivity;
        this.comment = paramFeedComment;
        this.uin = paramLong;
        this.content = paramString;
    }

    public void run() {
        FeedDetailActivity.showCommentActionSheet(this.activity, this.comment, this.uin, this.content);
    }
}
