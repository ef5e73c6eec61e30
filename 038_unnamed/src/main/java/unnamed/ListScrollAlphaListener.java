/*
 * Fades the transfer activity's title as the list scrolls. On each scroll change, it reads the
 * anchor view's screen y position and turns it into a title alpha.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.widget.QlinkXListView;

public class ListScrollAlphaListener implements QlinkXListView.IScrollChangedLis
{
    final QlinkTransferActivity activity;

    public ListScrollAlphaListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState)
    {
        // A fade distance of zero or less turns fading off. It also keeps the denominator below
        // positive.
        if (QlinkTransferActivity.getFadeDistance(this.activity) > 0)
        {
            // alpha goes from 0.2 to 1.0 while the anchor's screen y runs from -20 to the fade distance
            float f2 = 0.8F / (QlinkTransferActivity.getFadeDistance(this.activity) + 20);
            if (QlinkTransferActivity.getFadeAnchorView(this.activity) != null)
            {
                int[] arrayOfInt = new int[4];
                QlinkTransferActivity.getFadeAnchorView(this.activity).getLocationOnScreen(arrayOfInt);
                // A y position below -20 changes nothing, so the title keeps its last alpha. For
                // example, a distance of 180 gives a step of 0.8/200 = 0.004; y = 80 gives 0.004 *
                // 100 + 0.2 = 0.6, and y = 181 gives 1.0.
                if (arrayOfInt[1] >= -20)
                {
                    if (arrayOfInt[1] <= QlinkTransferActivity.getFadeDistance(this.activity)) {
                        float f1 = f2 * (arrayOfInt[1] + 20) + 0.2F;
                        QlinkTransferActivity.setTitleAlpha(this.activity, f1);
                    } else {
                        QlinkTransferActivity.setTitleAlpha(this.activity, 1.0F);
                    }
                }
            }
        }
    }
}
