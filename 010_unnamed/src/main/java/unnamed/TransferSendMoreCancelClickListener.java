/*
 * Dialog click handler that only calls the activity's send-more dismissal and starts nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferSendMoreCancelClickListener implements DialogInterface.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferSendMoreCancelClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeDismissSendMore(activity);
	}

}
