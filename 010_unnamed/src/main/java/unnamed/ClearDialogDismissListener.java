/*
 * Whenever the exit dialog is dismissed, by a button or any other way, sets the activity's stored
 * exit dialog to null so it no longer holds the closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class ClearDialogDismissListener implements DialogInterface.OnDismissListener {
    final QlinkRecvDefaultActivity activity;

    public ClearDialogDismissListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        QlinkRecvDefaultActivity.setExitDialog(this.activity, (QQCustomDialog) null);
    }
}
