/*
 * Dialog button handler for the resend dialog. It dismisses the dialog, then cancels the transfer
 * through the engine, and finally calls invokeNavigateToDefault on the transfer activity.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.getAppForResend;
import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissResendDialog;
import static com.tencent.qlink.activity.QlinkTransferActivity.invokeNavigateToDefault;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferSecondaryClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    
    public TransferSecondaryClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		invokeDismissResendDialog(activity);
		getAppForResend(activity).getEngine().cancelTransfer();
		// Navigation comes last, only after the dialog is gone and the transfer has been
		// cancelled.
		invokeNavigateToDefault(activity);
	}
}
