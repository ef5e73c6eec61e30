/*
 * Scroll listener for the transfer list that starts dropped-frame measurement under the key
 * list_qlink_trans while the list moves and stops it when scrolling ends.
 */
package unnamed;

import com.tencent.mfsdk.collector.DropFrameMonitor;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.widget.AbsListView;

public class TransferScrollListener implements AbsListView.OnScrollListener {
    final QlinkTransferActivity activity;

    public TransferScrollListener(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglw3Y0ld5OfoQd+/n3uzGZI+mUTmJgfrdMzNaq3w+L/LFAVOXrS2a2MOxTCG5mUQNx1t2Myp7hqWpKT0Ngc3rYnGWJ3wVnbAQFkfiHAOITc6kQ==");
        // State 0 stops the monitor without the extra flag; any other state starts it. A change
        // from one non-zero state to another therefore calls start again.
        if (scrollState == 0) {
            DropFrameMonitor.getInstance().stop("list_qlink_trans", false);
        } else {
            DropFrameMonitor.getInstance().start("list_qlink_trans");
        }
    }

    /**
     * Only the log entry runs on each scroll; the position values are not used.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglw3Y0ld5OfoQd+/n3uzGZI+mUTmJgfrdMzNaq3w+L/LFAVOXrS2a2MOxTCG5mUQNx1t2Myp7hqWpDiLJx3V28OqernfpJYKI3CeK8D8/jFUvQ==");
    }
}
