/*
 * Dialog button handler that only releases the activity's cancel-dialog reference.
 * CancelTransferClickListener releases the same reference, but this handler leaves the engine
 * running and the activity open.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class CloseDialogClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public CloseDialogClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        QlinkTransferActivity.releaseCancelDialog(this.activity);
    }
}
