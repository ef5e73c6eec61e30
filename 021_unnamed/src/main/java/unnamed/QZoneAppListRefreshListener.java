/*
 * Connects ExtraInterface refresh callbacks to the swipe-refresh indicator and web view of a
 * QZoneAppListActivity. It reads the activity's load state through the activity's static accessor.
 * A refresh only starts when that state is 1 or 2. In any other state the indicator is left as it
 * is.
 */
package unnamed;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.QZoneAppListActivity;

public class QZoneAppListRefreshListener implements ExtraInterface.onRefreshListener
{
    final QZoneAppListActivity activity;
    final ExtraInterface extraInterface;

    public QZoneAppListRefreshListener(QZoneAppListActivity activity, ExtraInterface ei)
    {
        this.activity= activity;
        this.extraInterface= ei;
    }
    @Override
    public void onRefreshComplete()
    {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onRefreshStart()
    {
        if(QZoneAppListActivity.getLoadState(this.activity) == 1 || QZoneAppListActivity.getLoadState(this.activity) == 2)
        {
            activity.swipeRefreshLayout.setRefreshing(true);
            // State 2 also reloads the web view before the pull-refresh notice is sent. State 1
            // only notifies the ExtraInterface.
            if(QZoneAppListActivity.getLoadState(this.activity) == 2)
            {
                activity.webView.reload();
            }
            extraInterface.onPullRefresh();
        }
    }
    @Override
    public void enablePullToRefresh(boolean enabled)
    {
        QZoneAppListActivity.setPullToRefreshEnabled(this.activity, enabled);
    }
}
