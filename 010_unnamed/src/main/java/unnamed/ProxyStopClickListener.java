/*
 * Dialog button handler that stops the current transfer work and closes the proxy activity with no
 * animation. The branch depends on the logic engine's processor status.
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
        // With status 5, 2 or 4, work stops and the pending flag is cleared. Any other status
        // first broadcasts finish, then stops work and leaves the pending flag as it is.
        if ((5 == activity.appInterface.getQlinkLogicEngine().getProcessorStatus())
                || (2 == activity.appInterface.getQlinkLogicEngine().getProcessorStatus())
                || (4 == activity.appInterface.getQlinkLogicEngine().getProcessorStatus())) {
            activity.appInterface.getQlinkLoyalObs().stopWork();
            activity.appInterface.getQlinkLoyalObs().setPendingFlag(false);
        } else {
            activity.appInterface
                    .getQlinkLoyalObs()
                    .sendFinishBroadcast();
            activity.appInterface.getQlinkLoyalObs().stopWork();
        }
        activity.finish();
        dialog.dismiss();
        activity.finish();
        // The transition override comes right after finish so that the platform applies it.
        activity.overridePendingTransition(0, 0);
    }
}
