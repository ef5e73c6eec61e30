/*
 * Dismiss listener for the confirm dialog of QlinkTransferActivity. When the dialog is dismissed,
 * it logs and clears the activity's confirm dialog. It never calls handleConfirm, so dismissing
 * the dialog on its own never confirms anything.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDialogDismissListener2 implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public TransferDialogDismissListener2(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBubUidkK+6vgB8cLcIMu8+ZKmwE1Irl71zta91N5qPt2/Dv0zxvYZPFtVJ4S7raXdmxLOFrE8tlQuQX5N0LtgsWIKF6t7DHy0VCL6Cigma/ryPwUhSy7RGnivA/P4xVL0=");
        QlinkTransferActivity.clearConfirmDialog(this.activity);
    }
}
