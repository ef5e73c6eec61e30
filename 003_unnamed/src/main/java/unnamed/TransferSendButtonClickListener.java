/*
 * Handles the send button on the transfer screen. It first reports a click event. If the logic
 * engine is in state 5, 2 or 4, it marks the activity and opens a page for the peer from getUin;
 * otherwise it shows the send-more dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUIUtil;

public class TransferSendButtonClickListener implements android.view.View.OnClickListener {

    final QlinkTransferActivity activity;
    public TransferSendButtonClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKYYgWN00Bfbfr8e52A4n1rfmXD/8fLsyogkp1rm3ojPAKkSOceFDoGnivA/P4xVL0=");
        QlinkProxyForQQ.getInstance().reportEvent("0X8004765", 1);
        // Each test fetches the state through a different accessor, so the state may be read up to
        // three times. For example, with state 2 the first test fails, the second matches, and the
        // third is skipped.
        if (5 == QlinkTransferActivity.getAppInterface7(activity).getQlinkLogicEngine().getState() ||
                2 == QlinkTransferActivity.getAppInterface8(activity).getQlinkLogicEngine().getState() ||
                4 == QlinkTransferActivity.getAppInterface9(activity).getQlinkLogicEngine().getState()){

            // The activity is marked before the page opens.
            activity.setInQQPage(true);
            QlinkUIUtil.openQQPage(QlinkTransferActivity.getAppInterface10(activity), activity,
                    QlinkTransferActivity.getUin(activity), 0, false, 0);
            // Returning here keeps the send-more dialog from showing as well.
            return;
        }
        QlinkTransferActivity.invokeShowSendMoreDialog(activity);
    }
}
