/*
 * When a previous scroll finishes, starts a follow-up call to PullToRefreshBase._access$100 with
 * position 0, the values 200 and 225, and no listener.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class SmoothScrollToTopCallback
    implements ScrollFinishedListener {

    final PullToRefreshBase refreshBase;

    public SmoothScrollToTopCallback(PullToRefreshBase pulltorefreshbase) {
        refreshBase = pulltorefreshbase;
    }

    @Override
    public void onFinished() {
        PullToRefreshBase._access$100(refreshBase, 0, 200L, 225L, null);
    }
}
