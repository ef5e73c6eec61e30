/*
 * Click handler passed second to createConfirmDialog for the cancel-transfer dialog; it only calls
 * the activity's dismiss-stop routine, without stopping work or reporting.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

class CancelConfirmDialogNegativeClickListener implements DialogInterface.OnClickListener {
	final TransferCancelButtonClickListener owner;
	CancelConfirmDialogNegativeClickListener(TransferCancelButtonClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeDismissStop(owner.activity);
	}
}
