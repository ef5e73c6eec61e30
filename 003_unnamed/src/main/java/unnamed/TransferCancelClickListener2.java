/*
 * Dialog button handler that reports a fixed event, dismisses the back-confirm dialog and finishes
 * the activity with an animated transition, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class TransferCancelClickListener2 implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferCancelClickListener2(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCJxB7Ce3gsmnAGEJ2NDu9yDJdwJfSwW6B2DU1xFQyNsTFHKDEg6T5WrhIQls6uAJqYC9TnhL1hw9ugViqku6bNndTLTVLdT+6Sz8LXibe4rCD/jxDzVamt5GM0N4XnXHKsXlfLudWefR8+jeKHOax3PHwCB2T4GmkU1DYkSdzvN6RYYr8yJTfclrxIGQxMkVVYQSPiPdnfjcOwr9fQZO5E");
        QlinkProxyForQQ.getInstance().report("0X800476A", 1);
        // The dialog is dismissed before finish() so it does not outlive the activity's window.
        QlinkTransferActivity.invokeDismissBackConfirmDialog(this.activity);
        // Passes non-zero enter and exit animation values, unlike the (0, 0) that TransferCallback
        // uses to finish with no animation.
        this.activity.overridePendingTransition(2131034127, 2131034128);
        this.activity.finish();
    }
}
