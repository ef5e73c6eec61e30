/*
 * Settles a locally saved comment once the server answers: the row is found by feed id, comment
 * time and the logged-in account's uin, then either confirmed with its server comment id or
 * deleted.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class UpdateCommentStatusTask
    implements Runnable
{

    public UpdateCommentStatusTask(ReadInJoyFeedsManager manager, long feedId, long commentTime, boolean isSuccess, String commentId)
    {
        this.manager = manager;
        this.feedId = feedId;
        this.commentTime = commentTime;
        this.isSuccess = isSuccess;
        this.commentId = commentId;
    }

    public void run()
    {
        // The account uin is part of the key, so only comments written by the current user can
        // match.
        String args[] = {
            String.valueOf(feedId), String.valueOf(commentTime), String.valueOf(ReadInJoyFeedsManager.getAppInterface(manager).getLongAccountUin())
        };
        com.tencent.qqreadinjoy.struct.FeedComment tempComment = (com.tencent.qqreadinjoy.struct.FeedComment)ReadInJoyFeedsManager.getEntityManager(manager).find(com.tencent.qqreadinjoy.struct.FeedComment.class, "mFeedID = ? AND mCommentTime = ? AND mCommentUin = ?", args);
        if(tempComment != null)
        {
            boolean flag = isSuccess;
            int status = 0;
            // Status 0 for success, 2 for failure.
            if(!flag)
                status = 2;
            tempComment.mStatus = status;
            // On success the server-assigned commentId replaces the stored one and the row is
            // updated; on failure the row is removed instead.
            if(isSuccess)
            {
                tempComment.mCommentID = commentId;
                ReadInJoyFeedsManager.getEntityManager(manager).update(tempComment);
            } else
            {
                ReadInJoyFeedsManager.getEntityManager(manager).remove(tempComment);
            }
        }
    }

    final long commentTime;
    final boolean isSuccess;
    final String commentId;
    final long feedId;
    final ReadInJoyFeedsManager manager;
}
