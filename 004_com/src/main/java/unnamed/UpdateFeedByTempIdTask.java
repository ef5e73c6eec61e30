/*
 * Fills in a feed that was saved locally before the server assigned it an id: it finds the row by
 * list uin and publish time among rows whose mFeedID is still -1, then writes the new values and
 * saves it.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class UpdateFeedByTempIdTask
    implements Runnable
{

    public UpdateFeedByTempIdTask(ReadInJoyFeedsManager manager, long uin, long publishTime, long feedId, long newPublishTime, String articleId, 
            int status)
    {
        this.manager = manager;
        this.uin = uin;
        this.publishTime = publishTime;
        this.feedId = feedId;
        this.newPublishTime = newPublishTime;
        this.articleId = articleId;
        this.status = status;
    }

    public void run()
    {
        // Only rows with mFeedID -1 match, so once feedId replaces it a second run with the same
        // uin and time finds nothing.
        com.tencent.qqreadinjoy.struct.Feed feed = (com.tencent.qqreadinjoy.struct.Feed)ReadInJoyFeedsManager.getEntityManager(manager).find(com.tencent.qqreadinjoy.struct.Feed.class, "mListUin = ? AND mPublishTime = ? AND mFeedID = -1", new String[] {
            String.valueOf(uin), String.valueOf(publishTime)
        });
        if(feed != null)
        {
            // -1 for feedId or newPublishTime, and null for articleId, mean keep the stored value;
            // status is always written.
            if(feedId != -1L)
                feed.mFeedID = feedId;
            if(newPublishTime != -1L)
                feed.mPublishTime = newPublishTime;
            if(articleId != null)
                feed.mArticleID = articleId;
            feed.mStatus = status;
            ReadInJoyFeedsManager.getEntityManager(manager).update(feed);
        }
    }

    final long newPublishTime;
    final long uin;
    final long publishTime;
    final long feedId;
    final String articleId;
    final int status;
    final ReadInJoyFeedsManager manager;
}
