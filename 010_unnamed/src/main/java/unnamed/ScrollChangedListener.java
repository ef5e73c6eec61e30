/*
 * Fades the title bar according to the header's on-screen position as the list scrolls, using the
 * activity's layout top as the reference point.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.widget.QlinkXListView;

/** 列表滑动回调*/
public class ScrollChangedListener implements QlinkXListView.IScrollChangedLis {
    final QlinkTransferActivity activity;

    public ScrollChangedListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (QlinkTransferActivity.getActivityLayoutTop(activity) > 0) {
            // Alpha runs from 0.2 at header y -20 up to 1.0 at the layout top. For example, a top
            // of 80 gives a ratio of 0.8/100 = 0.008, and a header y of 30 then gives 0.2 + 0.008
            // * 50 = 0.6. Below the top the header gets 1.0; above -20 the alpha is left
            // unchanged.
            float ratio = 0.8f / (QlinkTransferActivity.getActivityLayoutTop(activity) + 20);
            if (QlinkTransferActivity.getHeaderView(activity) != null) {
                int headerTop[] = new int[4];
                QlinkTransferActivity.getHeaderView(activity).getLocationOnScreen(headerTop);

                if (headerTop[1] >= -20) {
                    if (headerTop[1] > QlinkTransferActivity.getActivityLayoutTop(activity)) {
                        QlinkTransferActivity.setTitleBarAlpha(activity, 1.0f);
                    } else {
                        QlinkTransferActivity.setTitleBarAlpha(activity, (float) (0.2f + ratio * (headerTop[1] + 20)));
                    }
                }

            }
        }
    }
}
