/*
 * Defers a call to the manager's updateLocalLike for a list uin, a start time and a count, always
 * passing null as the fourth argument, so it can run on another thread.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class FeedListRefreshTask
    implements Runnable
{

    public FeedListRefreshTask(ReadInJoyFeedsManager manager, long uin, long startTime, int count)
    {
        this.manager = manager;
        this.uin = uin;
        this.startTime = startTime;
        this.count = count;
    }

    public void run()
    {
        ReadInJoyFeedsManager.updateLocalLike(manager, uin, startTime, null, count);
    }

    final long startTime;
    final int count;
    final long uin;
    final ReadInJoyFeedsManager manager;
}
