/*
 * Dialog button handler that only dismisses the back-confirm dialog and leaves the activity open,
 * unlike TransferCancelClickListener2, which also reports and finishes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferStopClickListener2 implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferStopClickListener2(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCJxB7Ce3gsmnAGEJ2NDu9yDJdwJfSwW6B2DU1xFQyNsTFHKDEg6T5WrhIQls6uAJqYC9TnhL1hw9ugViqku6bNndTLTVLdT+6Sz8LXibe4rCD/jxDzVamt5GM0N4XnXHKsXlfLudWefR8+jeKHOax3PHwCB2T4GmkU1DYkSdzvN6RYYr8yJTfclrxIGQxMkVVYQSPiPdnfjUBo3Do8++jp");
        QlinkTransferActivity.invokeDismissBackConfirmDialog(this.activity);
    }
}
