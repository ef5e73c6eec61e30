/*
 * On a dialog button click, only dismisses the exit dialog through the activity. Unlike
 * ResetDialogConfirmListener, it leaves receiving and the screen as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class ResetDialogCancelListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public ResetDialogCancelListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        QlinkRecvDefaultActivity.dismissExitDialog(this.activity);
    }
}
