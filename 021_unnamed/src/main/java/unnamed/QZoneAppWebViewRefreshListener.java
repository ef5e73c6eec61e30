/*
 * Connects ExtraInterface refresh callbacks to the swipe-refresh indicator and web view of a
 * QZoneAppWebViewActivity. Whether a refresh starts depends on the activity's load state, read
 * through its static accessor. A refresh only starts in state 1 or 2. Any other state leaves the
 * indicator alone.
 */
package unnamed;

import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewRefreshListener implements ExtraInterface.onRefreshListener
{
    final QZoneAppWebViewActivity activity;
    final ExtraInterface extraInterface;

    public QZoneAppWebViewRefreshListener(QZoneAppWebViewActivity activity, ExtraInterface ei)
    {
        this.activity= activity;
        this.extraInterface= ei;
    }
    @Override
    public void onRefreshComplete()
    {
        activity.swipeRefreshLayout.setRefreshing(false); //停止刷新
    }
    @Override
    public void onRefreshStart()
    {
        // In both states the indicator is turned on and the ExtraInterface is notified. State 2
        // also reloads the page first.
        if(QZoneAppWebViewActivity.getLoadState(this.activity) == 1 || QZoneAppWebViewActivity.getLoadState(this.activity) == 2)
        {
            activity.swipeRefreshLayout.setRefreshing(true); //开始刷新
            if(QZoneAppWebViewActivity.getLoadState(this.activity) == 2)
            {
                activity.webView.reload(); //重新加载页面
            }
            extraInterface.onPullRefresh();
        }
    }
    @Override
    public void enablePullToRefresh(boolean enabled)
    {
        QZoneAppWebViewActivity.setPullToRefreshEnabled(this.activity, enabled); //下拉刷新开关
    }
}
