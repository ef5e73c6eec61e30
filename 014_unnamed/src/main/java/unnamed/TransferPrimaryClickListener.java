/*
 * Dialog button handler for the send-fail dialog. It dismisses the dialog, then cancels the
 * transfer through the engine, and finally calls invokeNavigateToDefault on the transfer activity.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.getAppForSendFail;
import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissSendFailDialog;
import static com.tencent.qlink.activity.QlinkTransferActivity.invokeNavigateToDefault;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferPrimaryClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    
    public TransferPrimaryClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		invokeDismissSendFailDialog(activity);
		getAppForSendFail(activity).getEngine().cancelTransfer();
		// Navigation comes last, only after the dialog is gone and the transfer has been
		// cancelled.
		invokeNavigateToDefault(activity);
	}
}
