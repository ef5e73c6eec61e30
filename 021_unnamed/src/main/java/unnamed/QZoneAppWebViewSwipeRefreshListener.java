/*
 * Handles a swipe-to-refresh gesture on the QZoneAppWebViewActivity by choosing the refresh action
 * from the activity's load state.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final QZoneAppWebViewActivity activity;
    final ExtraInterface extraInterface;

    public QZoneAppWebViewSwipeRefreshListener(QZoneAppWebViewActivity activity, ExtraInterface ei)
    {
        this.activity= activity;
        this.extraInterface= ei;
    }

    public void onRefresh() //下拉刷新
    {
        // State 1 hands the refresh to the ExtraInterface and state 2 reloads the web view. Other
        // states do nothing, and the indicator is not stopped here.
        switch (QZoneAppWebViewActivity.getLoadState(this.activity)) //加载状态
        {
            case 1:
                extraInterface.onRefresh();
                break;
            case 2:
                activity.webView.reload(); //重新加载页面
                break;
            default:
                break;
        }
    }
}
