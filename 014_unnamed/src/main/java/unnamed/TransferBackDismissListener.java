/*
 * Dismiss listener that runs the transfer activity's resend-dialog dismissal whenever that dialog
 * closes, so every way of closing it ends in the same call.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissResendDialog;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferBackDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;
    
    public TransferBackDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		invokeDismissResendDialog(activity);
	}
}
