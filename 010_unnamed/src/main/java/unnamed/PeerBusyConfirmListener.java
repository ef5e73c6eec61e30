/*
 * Click handler for the peer-busy dialog's button. It dismisses the dialog through the activity,
 * stops work on the app's QlinkLoyalObs, then calls invokeFinishToDefault. The clicked button
 * index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class PeerBusyConfirmListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public PeerBusyConfirmListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        QlinkTransferActivity.invokeDismissPeerBusy(activity);
        QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
        QlinkTransferActivity.invokeFinishToDefault(activity);
    }
}
