/*
 * Checks the database for a feed row whose mFeedID is -1 and whose publish time falls within the
 * last fifteen days, then reports the yes/no answer to the event dispatcher under the id given at
 * construction.
 */
package unnamed;

import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class CheckFeedExistsTask
    implements Runnable
{

    public CheckFeedExistsTask(ReadInJoyFeedsManager manager, long id)
    {
        this.manager = manager;
        this.id = id;
    }

    public void run()
    {
        // 1296000 seconds is 15 days (15 × 86400), so a server time of 2000000 gives a cutoff of
        // 704000.
        long since = ReadInJoyTimeUtils.getServerTimeSeconds() - 1296000L;
        com.tencent.qqreadinjoy.struct.Feed feed = (com.tencent.qqreadinjoy.struct.Feed)ReadInJoyFeedsManager.getEntityManager(manager).find(com.tencent.qqreadinjoy.struct.Feed.class, "mFeedID = ? AND mPublishTime > ?", new String[] {
            String.valueOf(-1L), String.valueOf(since)
        });
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyBoolById(id, feed != null);
    }

    final long id;
    final ReadInJoyFeedsManager manager;
}
