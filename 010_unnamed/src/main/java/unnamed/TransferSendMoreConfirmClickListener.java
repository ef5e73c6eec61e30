/*
 * Dialog click handler that first dismisses the send-more dialog through the activity, then tells
 * the activity to start sending or receiving.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferSendMoreConfirmClickListener implements DialogInterface.OnClickListener {
	final QlinkTransferActivity activity;
	public TransferSendMoreConfirmClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeDismissSendMore(activity);
		QlinkTransferActivity.invokeStartSendOrRecv(activity);
	}
}
