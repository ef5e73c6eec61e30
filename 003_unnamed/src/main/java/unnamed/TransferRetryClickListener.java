/*
 * Handles a dialog click by closing the activity's other transing dialog through
 * invokeDismissTransingOtherDialog. This is separate from the dialog that the cancel and dialog
 * listeners close.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferRetryClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * This is the activity that holds that second dialog.
     */
    final QlinkTransferActivity activity;
    public TransferRetryClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1ofqQGftRu0roXKz6PQiI38P/XIBIrmUCGfoGsHJHHOZnNlbPuMEPTGjEBKdNA9pkO6EzhsAxbjO12MiB8qQHMxgjQ6WU86dHTRgCbEDZhouXXAb338HHOxJLdGgKdmydho4PAJHwnG7hQcNlpiFYV53+KQQv+zKt8ikuQkOtMNvRVnB61qph9Iyrc6PYSaTVUsTCmQeCbUHOHtVMpS/ZYGkuwhqtYI6VRw==");
        // The only call made here closes the dialog; no transfer or engine method is invoked.
        QlinkTransferActivity.invokeDismissTransingOtherDialog(activity);
    }
}
