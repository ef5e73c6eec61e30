/*
 * View click handler that switches the receive screen from the default layout to the more-contacts
 * layout, shows the rescan button, and reports an event through the QlinkProxyForQQ singleton.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class RecvShowScanClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvShowScanClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMC6/+k3M5fGKyPR6QmUdA89NqIOSxv5SJ7h0HEl8ttlnC5Bfk3Qu2CyQp/MrdNg7AwrKV06DjaCf");
        // 8 is View.GONE and 0 is View.VISIBLE; RecvBackClickListener reverses the two layout
        // changes but does not hide the rescan button again.
        QlinkRecvDefaultActivity.getDefaultLayout(this.activity).setVisibility(8);
        QlinkRecvDefaultActivity.getMoreContactsLayout(this.activity).setVisibility(0);
        QlinkRecvDefaultActivity.getRescanButton(this.activity).setVisibility(0);
        // Each click reports the fixed event id once, with a count of 1.
        QlinkProxyForQQ.getInstance().reportEvent("0X8005CCA", 1);
    }
}
