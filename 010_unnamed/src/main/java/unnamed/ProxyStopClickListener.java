/*
 * Handles the confirmed stop. Based on the logic engine's processor status, it either leaves and
 * resets authority mode, or sends a finish broadcast and stops. Then it closes the dialog and the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyStopClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyStopClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each status is read through its own accessor and compared against 5, 2 and 4 in that
        // order. Because of short-circuiting, later accessors are not called once one matches.
        if ((5 == QlinkProxyActivity
                .getAppForMode5Check(activity)
                .getQlinkLogicEngine()
                .getProcessorStatus())
                || (2 == QlinkProxyActivity
                .getAppForMode2Check(activity)
                .getQlinkLogicEngine()
                .getProcessorStatus())
                || (4 == QlinkProxyActivity
                .getAppForMode4Check(activity)
                .getQlinkLogicEngine()
                .getProcessorStatus())) {
            QlinkProxyActivity.exitAuthorityMode(activity);
            QlinkProxyActivity.resetAuthorityMode(activity);
        } else {
            // The finish broadcast goes out before stopQlink is called.
            QlinkProxyActivity
                    .getAppForStop(activity)
                    .getQlinkLoyalObs()
                    .sendFinishBroadcast();
            QlinkProxyActivity.stopQlink(activity);
        }
        // Runs in both branches, before the dialog is dismissed and the activity finishes.
        activity.onStopConfirmed();
        dialog.dismiss();
        activity.finish();
        // Passing 0, 0 turns off the exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
