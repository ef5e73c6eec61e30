/*
 * Click handler passed second to createConfirmDialog for the stop-sending dialog; it only calls
 * the activity's dismiss-cancel-dialog routine and stops nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

class StopSendCancelClickListener implements DialogInterface.OnClickListener {

	final TransferStopButtonClickListener owner;
	StopSendCancelClickListener(TransferStopButtonClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.invokeDismissCancelDialog(owner.activity);
	}
}
