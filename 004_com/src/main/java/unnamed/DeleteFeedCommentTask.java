/*
 * Removes a stored comment by loading all FeedComment rows for a feed and deleting each one whose
 * comment id equals the given string.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.Iterator;
import java.util.List;

public class DeleteFeedCommentTask
    implements Runnable
{

    public DeleteFeedCommentTask(ReadInJoyFeedsManager manager, long feedId, String commentId)
    {
        this.manager = manager;
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public void run()
    {
        // The query filters only by feed id, so every comment of the feed is loaded; matching on
        // comment id happens in memory below.
        List comments = ReadInJoyFeedsManager.getEntityManager(manager).query(com.tencent.qqreadinjoy.struct.FeedComment.class, true, "mFeedID = ?", new String[] {
            String.valueOf(feedId)
        }, null, null, null, null);
        // A null result means there is nothing to delete; every row with an equal id is removed,
        // so duplicates are all deleted.
        if(comments != null)
        {
            FeedComment tempComment;
            for(Iterator iterator = comments.iterator(); iterator.hasNext(); )
            {
                tempComment = (FeedComment)iterator.next();
                if(tempComment.mCommentID.equals(commentId))
                    ReadInJoyFeedsManager.getEntityManager(manager).remove(tempComment);
            }

        }
    }

    final long feedId;
    final String commentId;
    final ReadInJoyFeedsManager manager;
}
