/*
 * Ends a scroll animation by calling PullToRefreshBase._access$000 on the stored widget once a
 * SmoothScroller reports completion.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class ResetScrollCallback
    implements ScrollFinishedListener {

    final PullToRefreshBase refreshBase;

    public ResetScrollCallback(PullToRefreshBase pulltorefreshbase) {
        refreshBase = pulltorefreshbase;
    }

    @Override
    public void onFinished() {
        PullToRefreshBase._access$000(refreshBase);
    }
}
