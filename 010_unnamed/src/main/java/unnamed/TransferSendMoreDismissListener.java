/*
 * Calls the activity's send-more dismissal whenever that dialog is dismissed, whether by its
 * buttons or otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferSendMoreDismissListener implements DialogInterface.OnDismissListener {

	final QlinkTransferActivity activity;
	public TransferSendMoreDismissListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		QlinkTransferActivity.invokeDismissSendMore(activity);
	}

}
