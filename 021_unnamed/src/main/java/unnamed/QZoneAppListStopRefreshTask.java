/*
 * Switches off the QZoneAppListActivity's refresh indicator when run. Because it is a Runnable,
 * the stop can be queued or posted instead of being called directly.
 */
package unnamed;

import com.tencent.plugin.qappcenter.QZoneAppListActivity;

public class QZoneAppListStopRefreshTask implements Runnable
{
    final QZoneAppListActivity activity;

    public QZoneAppListStopRefreshTask(QZoneAppListActivity activity)
    {
        this.activity= activity;
    }
    public void run()
    {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
