/*
 * Dialog button handler that dismisses the resend dialog through the transfer activity, whatever
 * button was pressed; the clicked dialog itself is not used.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkTransferActivity.invokeDismissResendDialog;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferBackClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    
    public TransferBackClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		invokeDismissResendDialog(activity);
	}
}
