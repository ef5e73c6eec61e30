/*
 * Scroll listener that fades the activity's header by the header view's on-screen y. Alpha climbs
 * linearly from 0.2 at y = -20 to 1.0 at y = listTopHeight and is 1.0 below that. Nothing changes
 * until listTopHeight is positive or while y is above -20.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.widget.QlinkXListView;

/**
 * 头部透明度渐变
 *
 */
public class ScrollAlphaListener implements QlinkXListView.IScrollChangedLis {

    final QlinkTransferActivity activity;

    public ScrollAlphaListener(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //列表滚动的时候,渐变只算后一段
        if(activity.listTopHeight > 0){
            float ef = 0.8f / (activity.listTopHeight + 20);
            if(activity.headerView != null){
                int[] location = new int[4];
                activity.headerView.getLocationOnScreen(location);
                if(location[1] >= -20){
                    if(location[1] <= activity.listTopHeight){
                        // Example: listTopHeight 180 gives ef = 0.8/200 = 0.004, so at y = 80 the
                        // alpha is 0.2 + 0.004 × 100 = 0.6.
                        float alpha = 0.2f + ef * (location[1] + 20);
                        activity.invokeSetHeaderAlpha(alpha);
                    }
                    else{
                        activity.invokeSetHeaderAlpha(1.0f);
                    }
                }
            }
        }
    }
}
