/*
 * Dismiss listener for the connection-failed dialog of a QlinkTransferActivity; it calls
 * invokeDismissConnFailed on that activity and ignores the DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class ConnFailedDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public ConnFailedDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        QlinkTransferActivity.invokeDismissConnFailed(activity);
    }
}
