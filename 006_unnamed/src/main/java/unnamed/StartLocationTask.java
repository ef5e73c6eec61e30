/*
 * Runnable that starts a location request on the activity's qLBSService; LocationCallback stops
 * the same service when it gets the result.
 */
package unnamed;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class StartLocationTask implements Runnable
{
    public StartLocationTask(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.qLBSService.startLocation();
    }

    final QQBrowserActivity activity;
}
