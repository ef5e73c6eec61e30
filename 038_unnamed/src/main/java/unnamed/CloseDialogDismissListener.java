/*
 * Releases the activity's cancel-dialog reference on any dismissal of that dialog. This is the
 * same release that CancelTransferClickListener and CloseDialogClickListener perform on their
 * buttons.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class CloseDialogDismissListener implements DialogInterface.OnDismissListener
{
    final QlinkTransferActivity activity;

    public CloseDialogDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        QlinkTransferActivity.releaseCancelDialog(this.activity);
    }
}
