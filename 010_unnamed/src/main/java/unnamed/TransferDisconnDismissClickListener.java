/*
 * Dialog click handler that only dismisses the transfer-disconnected dialog through the activity,
 * without restarting or stopping anything.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDisconnDismissClickListener implements DialogInterface.OnClickListener {
	final QlinkTransferActivity activity;
	public TransferDisconnDismissClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeDismissTransingDisconn(activity);
	}
}
