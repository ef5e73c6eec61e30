/*
 * Click listener for the exit dialog of QlinkTransferActivity that leaves the transfer screen.
 * Whichever button fired, it logs, clears the exit dialog and resets the app's QlinkLoyalObs to
 * its default, then calls exitTransfer.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferExitClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferExitClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA0xRBrkrM+zJLRo7dFf9GCOzHGvtSlmByYdtwNpgp8ZVJW+xM8R+dvV+amhiDzHi37oxdhcK9bQaJKApAJ6D1HZmmi3vQTyd4jQ6WU86dHTW/dr8lXrnZEzLqiaaz+mVIzpVLuATsrbcy6omms/plSMejBf9PUvZOrc6PYSaTVUsTCmQeCbUHOHtVMpS/ZYGkuwhqtYI6VRw==");
        QlinkTransferActivity.clearExitDialog(this.activity);
        // The reset runs before exitTransfer, so the obs is back at its default before the
        // activity leaves the transfer.
        QlinkTransferActivity.getQlinkApp(this.activity).getQlinkLoyalObs().resetToDefault();
        QlinkTransferActivity.exitTransfer(this.activity);
    }
}
