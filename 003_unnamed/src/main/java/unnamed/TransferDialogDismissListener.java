/*
 * Handles the closing of the transing dialog by calling invokeDismissTransingDialog, whatever
 * caused the dialog to close.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    /**
     * This is the activity that owns the transing dialog.
     */
    final QlinkTransferActivity activity;
    public TransferDialogDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1oZnp7fCS9/x+59QDBlfqz/EgAvqM4MxX1tW9DWcd6+uampej5ADruTLyyzoVY4t1qRbVSeEu62l3ZsSzhaxPLZULkF+TdC7YLFiCherewx8tFQi+gooJmv68j8FIUsu0Rp4rwPz+MVS9");
        // This is the same helper the cancel and action buttons of that dialog call.
        QlinkTransferActivity.invokeDismissTransingDialog(activity);
    }
}
