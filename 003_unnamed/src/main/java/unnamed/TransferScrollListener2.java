/*
 * Scroll listener that fades the header of QlinkTransferActivity according to the header's
 * position on screen. On each scroll change it reads the y value of the header view and maps it to
 * an alpha. The alpha is full once the header is below its height and falls linearly toward 0.2 as
 * the header nears 20 pixels above the top.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.widget.QlinkXListView;

public class TransferScrollListener2 implements QlinkXListView.IScrollChangedLis {
    final QlinkTransferActivity activity;

    public TransferScrollListener2(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglw3Y0ld5OfoQd+/n3uzGZI+mUTmJgfrdMxKAZ0i9gg/XTeoXkn9Bkdp8e9LlLPgt8xt2Myp7hqWpLI/qvLv/7GC09a4fgIQnEauuXQTkwrwBy7CGq1gjpVH");
        // No fade is applied until the header height is known to be positive.
        if(QlinkTransferActivity.getHeaderHeight(this.activity) <= 0) {
            return;
        }

        // alpha runs from 0.2 to 1.0 as the header moves down to its full height
        float step = 0.8f / (QlinkTransferActivity.getHeaderHeight(this.activity) + 20);
        if(QlinkTransferActivity.getHeaderView(this.activity) == null) {
            return;
        }

        int[] location = new int[4];
        QlinkTransferActivity.getHeaderView(this.activity).getLocationOnScreen(location);
        // When the header is more than 20 pixels above the top, the alpha keeps whatever value it
        // last had.
        if(location[1] < -20) {
            return;
        }

        if(location[1] > QlinkTransferActivity.getHeaderHeight(this.activity)) {
            QlinkTransferActivity.setHeaderAlpha(this.activity, 1f);
            return;
        }

        // Example: with height 80, step = 0.8 / 100 = 0.008. At y 30 the alpha is 0.008 × 50 + 0.2
        // = 0.6. At y -20 it is 0.2, and at y 80 it is 1.0.
        QlinkTransferActivity.setHeaderAlpha(this.activity, step * (location[1] + 20) + 0.2f);
    }
}
