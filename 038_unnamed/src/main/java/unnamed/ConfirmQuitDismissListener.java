/*
 * Releases the activity's quit-dialog reference whenever that dialog is dismissed. This also
 * covers dismissals that do not go through ConfirmQuitClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ConfirmQuitDismissListener implements DialogInterface.OnDismissListener
{
    final QlinkTransferActivity activity;

    public ConfirmQuitDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        QlinkTransferActivity.releaseQuitDialog(this.activity);
    }
}
