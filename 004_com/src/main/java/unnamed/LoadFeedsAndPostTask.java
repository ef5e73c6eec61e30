/*
 * Loads the first page of up to count feeds for a uin, then posts DispatchLoadedFeedsTask to the
 * manager's handler so the merge and notification happen there.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

public class LoadFeedsAndPostTask
    implements Runnable
{

    public LoadFeedsAndPostTask(ReadInJoyFeedsManager manager, long uin, int count)
    {
        this.manager = manager;
        this.uin = uin;
        this.count = count;
    }

    public void run()
    {
        List feedList = ReadInJoyFeedsManager.loadFeedsPage(manager, uin, 0x7fffffffffffffffL, 0x7fffffffffffffffL, count);
        // The dispatch task reads manager and uin back through its owner field, so this object
        // must stay unchanged until it runs.
        ReadInJoyFeedsManager.getHandler(manager).post(new DispatchLoadedFeedsTask(this, feedList));
    }

    final long uin;
    final int count;
    final ReadInJoyFeedsManager manager;
}
