/*
 * Dialog button handler that abandons the transfer. It drops the activity's cancel-dialog
 * reference, stops the logic engine reached through getAppForCancelTransfer, and then calls
 * finishAfterStop last.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class CancelTransferClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public CancelTransferClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        QlinkTransferActivity.releaseCancelDialog(this.activity);
        QlinkTransferActivity.getAppForCancelTransfer(this.activity).getLogicEngine().stop();
        QlinkTransferActivity.finishAfterStop(this.activity);
    }
}
