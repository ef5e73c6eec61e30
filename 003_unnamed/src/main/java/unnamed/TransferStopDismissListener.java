/*
 * Handles the closing of the send-more dialog by calling invokeDismissSendMoreDialog, whatever
 * caused the dialog to close.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferStopDismissListener implements android.content.DialogInterface.OnDismissListener {

    /**
     * This is the activity that owns the send-more dialog.
     */
    final QlinkTransferActivity activity;
    public TransferStopDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBtZqaQO1sp1xdthT1/UccMUPnTm4gPwox7q+lFLOXA1Yhq3cK+OQBWdUAQkgEfHBvyyzoVY4t1qRbVSeEu62l3ZsSzhaxPLZULkF+TdC7YLFiCherewx8tFQi+gooJmv68j8FIUsu0Rp4rwPz+MVS9");
        // This is the same helper the two send-more button handlers call.
        QlinkTransferActivity.invokeDismissSendMoreDialog(activity);
    }
}
