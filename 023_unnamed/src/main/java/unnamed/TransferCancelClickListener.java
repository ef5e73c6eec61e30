/*
 * Cancel-button handler for the transfer activity's cancel dialog. It drops the activity's
 * reference to the dialog, cancels the service's current session, and then runs the activity's own
 * cancel handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCancelClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity transferActivity;

    public TransferCancelClickListener(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA0xRBrkrM+zJLRo7dFf9GCOzHGvtSlmByYdtwNpgp8ZVJW+xM8R+dvV+amhiDzHi37oxdhcK9bQaJKApAJ6D1HZmmi3vQTyd4jQ6WU86dHTW/dr8lXrnZEzLqiaaz+mVIzpVLuATsrbcy6omms/plSMejBf9PUvZOrc6PYSaTVUsTCmQeCbUHOHtVMpS/ZYGkuwhqtYI6VRw==");
        QlinkTransferActivity.clearCancelDialog(transferActivity);
        // The session is cancelled before handleCancel, so the activity's cancel handling sees a
        // session that is already cancelled.
        QlinkTransferActivity.getQlinkService(transferActivity).getSession().cancel();
        QlinkTransferActivity.handleCancel(transferActivity);
    }
}
