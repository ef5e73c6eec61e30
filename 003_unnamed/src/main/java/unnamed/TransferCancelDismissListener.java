/*
 * Dismiss listener for a dialog of QlinkTransferActivity. Whenever that dialog is dismissed, it
 * writes a log entry and then clears the activity's exit dialog through the static clearExitDialog
 * accessor. It does no other work and never triggers the exit itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCancelDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public TransferCancelDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA0xRBrkrM+zJLRo7dFf9GCX329DCIyV5We7GG5PGTeygZaPYRrGQ/cWIKF6t7DHy34bqEu9XSzqFXMgzqdVDl08y2zQbmfj9qsFumC84zsiMwJYJ97NrVI");
        QlinkTransferActivity.clearExitDialog(this.activity);
    }
}
