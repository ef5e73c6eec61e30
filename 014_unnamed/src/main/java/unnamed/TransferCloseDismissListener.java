/*
 * Dismiss listener that runs the transfer activity's send-fail dialog dismissal whenever that
 * dialog closes, so every way of closing it ends in the same call.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissSendFailDialog;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCloseDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;
    
    public TransferCloseDismissListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		invokeDismissSendFailDialog(activity);
	}
}
