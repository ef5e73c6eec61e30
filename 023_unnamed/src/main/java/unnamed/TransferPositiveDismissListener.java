/*
 * Dismiss handler for the confirm dialog that only clears the activity's stored reference, so the
 * dialog is forgotten however it closes, without running handleConfirm, which the positive-button
 * handler calls.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferPositiveDismissListener implements DialogInterface.OnDismissListener
{
    final QlinkTransferActivity transferActivity;

    public TransferPositiveDismissListener(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        PreciseLogCat_raven.getInstance()
                .log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBubUidkK+6vgB8cLcIMu8+ZKmwE1Irl71zta91N5qPt2/Dv0zxvYZPFtVJ4S7raXdmxLOFrE8tlQuQX5N0LtgsWIKF6t7DHy0VCL6Cigma/ryPwUhSy7RGnivA/P4xVL0=");
        QlinkTransferActivity.clearConfirmDialog(transferActivity);
    }
}
