/*
 * Releases the activity's history-dialog reference whenever that dialog is dismissed, whatever
 * closed it, so the activity holds no dialog that is no longer showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ClearHistoryDismissListener implements DialogInterface.OnDismissListener
{
    final QlinkTransferActivity activity;

    public ClearHistoryDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        QlinkTransferActivity.releaseHistoryDialog(this.activity);
    }
}
