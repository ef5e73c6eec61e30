/*
 * Calls the activity's dismiss-cancel-dialog routine whenever the stop-sending dialog is
 * dismissed, whichever button or action closed it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

class StopSendDismissListener implements DialogInterface.OnDismissListener {

	final TransferStopButtonClickListener owner;
	StopSendDismissListener(TransferStopButtonClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
    	QlinkTransferActivity.invokeDismissCancelDialog(owner.activity);
	}
}
