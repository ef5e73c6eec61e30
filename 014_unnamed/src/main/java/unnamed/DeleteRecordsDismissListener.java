/*
 * Dismiss handler that calls invokeDismissErrorDialog on the activity for any dismissal of the
 * dialog it is attached to, without pausing the controller.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class DeleteRecordsDismissListener implements DialogInterface.OnDismissListener {

    final QlinkTransferActivity activity;

    public DeleteRecordsDismissListener(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.invokeDismissErrorDialog();
    }
}
