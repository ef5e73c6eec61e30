/*
 * Dialog button handler that dismisses the clicked dialog itself and does nothing more. Any
 * dismiss listener set on that dialog still runs as a result.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class DialogDismissClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public DialogDismissClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
