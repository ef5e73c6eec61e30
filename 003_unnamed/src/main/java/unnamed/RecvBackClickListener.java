/*
 * View click handler that brings the receive screen back from the more-contacts layout to the
 * default layout.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvBackClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvBackClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMO7AEahvqL6ATALWVHH/7QSxl4Hsrh4FSK+lzXq9F/v0xTCG5mUQNx3bS1whWPeulyJQfx/oAfyL");
        // 8 is View.GONE and 0 is View.VISIBLE, so only one of the two layouts ends up visible;
        // RecvShowScanClickListener makes the opposite swap.
        QlinkRecvDefaultActivity.getMoreContactsLayout(this.activity).setVisibility(8);
        QlinkRecvDefaultActivity.getDefaultLayout(this.activity).setVisibility(0);
    }
}
