/*
 * Defers loading the manager's authority data from the database, via loadAuthorityFromDb, so it
 * can run off the calling thread.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class ManagerRunTask
    implements Runnable
{

    public ManagerRunTask(ReadInJoyFeedsManager manager)
    {
        this.manager = manager;
    }

    public void run()
    {
        ReadInJoyFeedsManager.loadAuthorityFromDb(manager);
    }

    final ReadInJoyFeedsManager manager;
}
