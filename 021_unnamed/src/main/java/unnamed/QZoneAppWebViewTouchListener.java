/*
 * Decides on each touch whether the QZoneAppWebViewActivity's swipe-to-refresh is enabled. The
 * decision uses the activity's readiness, its load state and how far the web view has scrolled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.plugin.qappcenter.QZoneAppWebViewActivity;

public class QZoneAppWebViewTouchListener implements View.OnTouchListener
{
    final QZoneAppWebViewActivity activity;

    public QZoneAppWebViewTouchListener(QZoneAppWebViewActivity activity)
    {
        this.activity= activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if(QZoneAppWebViewActivity.isReady(this.activity))
        {
            switch (QZoneAppWebViewActivity.getLoadState(this.activity)) //加载状态
            {
                case 1:
                case 2:
                    // Refresh is allowed only at the top of the page: a scrollY of 0 enables it
                    // and 120 disables it. In states other than 1 and 2 the current setting is
                    // left unchanged.
                    activity.swipeRefreshLayout.setEnabled(activity.webView.getWebScrollY() <= 0); //当页面滚动的距离等于0时才开启下拉刷新
                    break;
                default:
                    break;
            }
        }
        else
        {
            // Until the activity is ready, pull-to-refresh stays disabled whatever the load state
            // is.
            activity.swipeRefreshLayout.setEnabled(false);
        }

        // Returning false lets the touch carry on to the view's own handling, such as scrolling
        // the web view.
        return false;
    }
}
