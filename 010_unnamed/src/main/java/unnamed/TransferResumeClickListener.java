/*
 * Dialog click handler that only calls the transfer activity's resume routine, with no dismissal
 * or reporting of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferResumeClickListener implements DialogInterface.OnClickListener {

	final QlinkTransferActivity activity;
	public TransferResumeClickListener(QlinkTransferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkTransferActivity.invokeResume(activity);
	}
}
