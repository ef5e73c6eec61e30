/*
 * Handles the main action of the transing dialog. After closing the dialog, it branches on
 * isSendMode: in send mode it reopens file selection; otherwise it notifies the state observer and
 * starts the default receive flow.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final QlinkTransferActivity activity;
    public TransferDialogClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1oZnp7fCS9/x+59QDBlfqz/EgAvqM4MxX1l24nKPjEtFNoZnuVZmNIgHeDk8gYFgjfJnd3D/+XNfMZugnqBaOEFY2o16+p6R2lmuG2VlmIJk3qZJ8+H/yqC5bLIx51GDo2nlm0+KkQyIGEgxpPh5Z9oE+OrwXDkcQMxUIvoKKCZr+vI/BSFLLtEaJn0bmcL46AA==");
        // The dialog closes first in both branches, before the next flow starts.
        QlinkTransferActivity.invokeDismissTransingDialog(activity);
        if (QlinkTransferActivity.isSendMode(activity)){
            QlinkTransferActivity.invokeLaunchFileSelect(activity);
        }else{
            // Only the receive branch notifies the observer, and it does so before
            // invokeStartRecvDefault runs.
            QlinkTransferActivity.getAppInterface5(activity).getQlinkLoyalObs().notifyStateChange();
            QlinkTransferActivity.invokeStartRecvDefault(activity);
        }
    }
}
