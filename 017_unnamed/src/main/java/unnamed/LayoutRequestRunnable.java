/*
 * Defers a requestLayout on a PullToRefreshBase until the runnable is run, for example after being
 * posted to a handler or view.
 */
package unnamed;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;

public class LayoutRequestRunnable
    implements Runnable {

    final PullToRefreshBase refreshBase;

    public LayoutRequestRunnable(PullToRefreshBase pulltorefreshbase) {
        refreshBase = pulltorefreshbase;
    }

    @Override
    public void run() {
        refreshBase.requestLayout();
    }
}
