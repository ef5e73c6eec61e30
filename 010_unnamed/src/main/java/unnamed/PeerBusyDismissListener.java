/*
 * Dismiss listener for the peer-busy dialog that only calls invokeDismissPeerBusy; unlike the
 * confirm click handler, it neither stops work nor finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class PeerBusyDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public PeerBusyDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        QlinkTransferActivity.invokeDismissPeerBusy(activity);
    }
}
