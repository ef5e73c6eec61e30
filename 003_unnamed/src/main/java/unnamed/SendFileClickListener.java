/*
 * Click handler for the send-file control. It sets a flag on the activity, opens the file chooser
 * for the activity's uin with a request code chosen from the connection info, and then reports a
 * statistics event.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class SendFileClickListener implements View.OnClickListener {
    final QlinkTransferActivity activity;

    public SendFileClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhJ2RnCVK/mSRxMvvU3QOMTDJFGtYCOe/M90cpc23ajpJrxuk5zsPvrSLsIarWCOlUc=");
        // The flag is set before the chooser starts, so it already holds true when the chooser's
        // activity takes over.
        this.activity.setInQQPage(true);
        // the request code depends on whether the peer is an iPhone
        if (QlinkTransferActivity.getAppInterface12(this.activity).getQlinkLoyalObs().getConnectInfo().mForIphone) {
            // Both branches pass the same uin and the trailing arguments false and 0. Only the app
            // interface getter and the request code differ, 333 here and 666 below, which lets the
            // result handler tell the two cases apart.
            QlinkUIUtil.startFileChooser(QlinkTransferActivity.getAppInterface13(this.activity), this.activity, QlinkTransferActivity.getUin(this.activity), 333, false, 0);
        } else {
            QlinkUIUtil.startFileChooser(QlinkTransferActivity.getAppInterface15(this.activity), this.activity, QlinkTransferActivity.getUin(this.activity), 666, false, 0);
        }
        QlinkProxyForQQ.getInstance().reportEvent("0X800566A", 1);
    }
}
