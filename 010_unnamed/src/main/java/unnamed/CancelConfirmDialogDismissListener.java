/*
 * Calls the transfer activity's dismiss-stop routine whenever the cancel-transfer dialog is
 * dismissed, whether by a button or otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

class CancelConfirmDialogDismissListener implements DialogInterface.OnDismissListener{

	final TransferCancelButtonClickListener owner;

	CancelConfirmDialogDismissListener(TransferCancelButtonClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		QlinkTransferActivity.invokeDismissStop(owner.activity);
	}
}
