/*
 * Deletes every Feed row with a given feed id by running a raw SQL DELETE through the manager's
 * entity manager.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class DeleteFeedByIdTask
    implements Runnable
{

    public DeleteFeedByIdTask(ReadInJoyFeedsManager manager, long feedId)
    {
        this.manager = manager;
        this.feedId = feedId;
    }

    public void run()
    {
        // The table name is the Feed class's simple name, so feedId 42 yields "DELETE FROM Feed
        // WHERE mFeedID = 42;".
        String sqlStr = (new StringBuilder()).append("DELETE FROM ").append(com.tencent.qqreadinjoy.struct.Feed.class.getSimpleName()).append(" WHERE mFeedID = ").append(feedId).append(";").toString();
        ReadInJoyFeedsManager.getEntityManager(manager).execSQL(sqlStr);
    }

    final long feedId;
    final ReadInJoyFeedsManager manager;
}
