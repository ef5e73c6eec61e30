/*
 * Wraps one comment save as a Runnable, so the manager's saveCommentIfAbsentStatic call for the
 * given uin and comment can run later on whatever thread or handler it is posted to.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.FeedComment;

public class AddFeedCommentTask
    implements Runnable
{

    public AddFeedCommentTask(ReadInJoyFeedsManager manager, long uin, FeedComment comment)
    {
        this.manager = manager;
        this.uin = uin;
        this.comment = comment;
    }

    public void run()
    {
        ReadInJoyFeedsManager.saveCommentIfAbsentStatic(manager, uin, comment);
    }

    final FeedComment comment;
    final long uin;
    final ReadInJoyFeedsManager manager;
}
