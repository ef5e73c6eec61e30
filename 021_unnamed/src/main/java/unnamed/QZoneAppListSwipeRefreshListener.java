/*
 * Handles a swipe-to-refresh gesture on the QZoneAppListActivity by picking the refresh action
 * from the activity's load state.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.QZoneAppListActivity;

public class QZoneAppListSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final QZoneAppListActivity activity;
    final ExtraInterface extraInterface;

    public QZoneAppListSwipeRefreshListener(QZoneAppListActivity activity, ExtraInterface ei)
    {
        this.activity= activity;
        this.extraInterface= ei;
    }
    public void onRefresh()
    {
        // State 1 passes the refresh to the ExtraInterface and state 2 reloads the web view. Any
        // other state does nothing, and this method never stops the indicator itself.
        switch(QZoneAppListActivity.getLoadState(this.activity))
        {
            case 1:
                extraInterface.onRefresh();
                break;
            case 2:
                activity.webView.reload();
                break;
            default:
                break;
        }
    }
}
