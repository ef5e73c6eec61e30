/*
 * Calls the activity's disconnected-dialog dismissal whenever that dialog is dismissed, whether by
 * a button or otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDisconnDismissListener implements DialogInterface.OnDismissListener {
	final QlinkTransferActivity activity;
	public TransferDisconnDismissListener(QlinkTransferActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		QlinkTransferActivity.invokeDismissTransingDisconn(activity);
	}
}
