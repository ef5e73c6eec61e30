/*
 * On a dialog button click, dismisses the exit dialog, tells the loyal observer to stop work, and
 * returns the activity to its default state through exitToDefault.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class ResetDialogConfirmListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public ResetDialogConfirmListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Receiving stops and the screen goes back to the start screen.
        QlinkRecvDefaultActivity.dismissExitDialog(this.activity);
        // Work is stopped between the dismissal and the reset, so the reset happens only after
        // stopWork has been called.
        QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().stopWork();
        QlinkRecvDefaultActivity.exitToDefault(this.activity);
    }
}
