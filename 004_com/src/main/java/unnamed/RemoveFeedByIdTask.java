/*
 * Deletes one Feed row with the given feed id by finding it first and removing that entity; a
 * missing row is skipped.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;

public class RemoveFeedByIdTask
    implements Runnable
{

    public RemoveFeedByIdTask(ReadInJoyFeedsManager manager, long feedId)
    {
        this.manager = manager;
        this.feedId = feedId;
    }

    public void run()
    {
        // find returns a single match, so when several rows share the id only that one is removed,
        // unlike the SQL DELETE in DeleteFeedByIdTask.
        Feed feed = (Feed)ReadInJoyFeedsManager.getEntityManager(manager).find(com.tencent.qqreadinjoy.struct.Feed.class, "mFeedID = ?", new String[] {
            String.valueOf(feedId)
        });
        if(feed != null)
            ReadInJoyFeedsManager.getEntityManager(manager).remove(feed);
    }

    final long feedId;
    final ReadInJoyFeedsManager manager;
}
