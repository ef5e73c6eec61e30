/*
 * Dialog button handler that releases the activity's history-dialog reference, stops the logic
 * engine and finishes the activity through finishAfterStop. It follows the same release, stop and
 * finish order as the cancel and quit dialog handlers.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ClearHistoryClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public ClearHistoryClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        QlinkTransferActivity.releaseHistoryDialog(this.activity);
        QlinkTransferActivity.getAppForClearHistory(this.activity).getLogicEngine().stop();
        QlinkTransferActivity.finishAfterStop(this.activity);
    }
}
