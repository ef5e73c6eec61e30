/*
 * Dialog click handler that only clears the send-prepare activity's selected files, without
 * stopping work or closing the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareShareCancelClickListener implements DialogInterface.OnClickListener {
	final QlinkSendPrepareActivity activity;
	public SendPrepareShareCancelClickListener(QlinkSendPrepareActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QlinkSendPrepareActivity.clearSelectedFiles(activity);
	}
}
