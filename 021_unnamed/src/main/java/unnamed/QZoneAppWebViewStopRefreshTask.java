/*
 * Switches off the QZoneAppWebViewActivity's refresh indicator when run. Because it is a Runnable,
 * the stop can be queued or posted rather than called directly.
 */
package unnamed;

import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewStopRefreshTask implements Runnable
{
    final QZoneAppWebViewActivity activity;

    public QZoneAppWebViewStopRefreshTask(QZoneAppWebViewActivity activity)
    {
        this.activity= activity;
    }
    public void run()
    {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
