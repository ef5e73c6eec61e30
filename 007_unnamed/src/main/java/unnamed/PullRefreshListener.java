/*
 * Pull-to-refresh handler that asks the page script to refresh, then schedules messages 2007 and
 * 2000 on the activity handler after 500 ms and 1000 ms.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.compoment.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GameCenterActivity activity;

    public PullRefreshListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        try {
            activity.webView.loadUrl("javascript:refreshByPulling()");
        } catch (Exception e) {
            // If the loadUrl call throws, the page is reloaded instead.
            activity.webView.reload();
        }
        activity.mHandler.sendEmptyMessageDelayed(2007, 500L);
        activity.mHandler.sendEmptyMessageDelayed(2000, 1000L);
    }
}
