/*
 * Scroll listener that fades the transfer activity's header as the list scrolls. It reads the
 * header's on-screen top and maps it linearly to an alpha between 0.2 and 1.0, pinning 1.0 once
 * the top is below the header height.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.widget.QlinkXListView;

public class TransferScrollListener implements QlinkXListView.IScrollChangedLis
{
    final QlinkTransferActivity transferActivity;

    public TransferScrollListener(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglw3Y0ld5OfoQd+/n3uzGZI+mUTmJgfrdMxKAZ0i9gg/XTeoXkn9Bkdp8e9LlLPgt8xt2Myp7hqWpLI/qvLv/7GC09a4fgIQnEauuXQTkwrwBy7CGq1gjpVH");
        // Keeps the divisor at 21 or more and skips fading entirely while the header height is not
        // positive.
        if (QlinkTransferActivity.getHeaderHeight(transferActivity) > 0)
        {
            // Alpha goes from 0.2 to 1.0 as the header's top moves from -20 down to the header height
            float alphaStep = 0.8F / (float)(QlinkTransferActivity.getHeaderHeight(transferActivity) + 20);
            if (QlinkTransferActivity.getHeaderView(transferActivity) != null)
            {
                // getLocationOnScreen writes x to index 0 and y to index 1; only y is used.
                int location[] = new int[4];
                QlinkTransferActivity.getHeaderView(transferActivity).getLocationOnScreen(location);
                // A top higher than -20 leaves the alpha at the value it was last set to.
                if (location[1] >= -20)
                {
                    if (location[1] <= QlinkTransferActivity.getHeaderHeight(transferActivity))
                    {
                        // Example with header height 60: the step is 0.8/80 = 0.01, so y = -20
                        // gives 0.2, y = 20 gives 0.6, y = 60 gives 1.0, and y = 100 takes the
                        // else branch and sets 1.0.
                        float alpha = alphaStep * (float)(20 + location[1]) + 0.2F;
                        QlinkTransferActivity.setHeaderAlpha(transferActivity, alpha);
                    } else
                    {
                        QlinkTransferActivity.setHeaderAlpha(transferActivity, 1.0F);
                    }
                }
            }
        }
    }
}
