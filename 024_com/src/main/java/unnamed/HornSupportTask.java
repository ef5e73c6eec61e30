/*
 * Runnable that asks the shared horn handler for the next page, starting after the last horn key
 * and publish time saved by HornListObserver, and sends the flag as "1" for true or "0" for false.
 */
package unnamed;

import com.tencent.mobileqq.activity.BaseHornListActivity;
import com.tencent.mobileqq.activity.HornListActivity;

public class HornSupportTask implements Runnable
{

    public HornSupportTask(HornListActivity activity, Boolean boolean1)
    {
        this.activity = activity;
        supported = boolean1;
    }

    @Override
    public void run()
    {
        String s = "0";
        if (supported.booleanValue())
        {
            s = "1";
        }
        BaseHornListActivity.mHornHandler.getHornList(activity.lastHornKey, Long.valueOf(activity.lastPublishTime), s, activity.requestContext);
    }

    final HornListActivity activity;
    final Boolean supported;
}
