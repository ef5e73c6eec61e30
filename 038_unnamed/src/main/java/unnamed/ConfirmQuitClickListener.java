/*
 * Dialog button handler that ends the session. It releases the activity's quit-dialog reference,
 * stops the logic engine reached through getAppForConfirmQuit, and then finishes the activity via
 * finishAfterStop.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ConfirmQuitClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public ConfirmQuitClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        QlinkTransferActivity.releaseQuitDialog(this.activity);
        QlinkTransferActivity.getAppForConfirmQuit(this.activity).getLogicEngine().stop();
        QlinkTransferActivity.finishAfterStop(this.activity);
    }
}
