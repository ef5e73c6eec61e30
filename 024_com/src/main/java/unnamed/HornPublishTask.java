/*
 * Runnable that publishes the given horn content through the shared horn handler, reading the
 * activity's requestContext when it runs, not when it is built.
 */
package unnamed;

import com.tencent.mobileqq.activity.BaseHornListActivity;
import com.tencent.mobileqq.activity.HornPublishActivity;

public class HornPublishTask implements Runnable
{

    public HornPublishTask(HornPublishActivity activity, String s)
    {
        this.activity = activity;
        content = s;
    }

    @Override
    public void run()
    {
        BaseHornListActivity.mHornHandler.publishHorn(content, activity.requestContext);
    }

    final HornPublishActivity activity;
    final String content;
}
