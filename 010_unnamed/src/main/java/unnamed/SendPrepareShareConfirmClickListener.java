/*
 * Dialog click handler that stops the shared work, clears the selection and restarts the flow on
 * the send-default page with source type 10.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareShareConfirmClickListener implements DialogInterface.OnClickListener {

	final QlinkSendPrepareActivity activity;
	public SendPrepareShareConfirmClickListener(QlinkSendPrepareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	QlinkSendPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
    	QlinkSendPrepareActivity.clearSelectedFiles(activity);
		Intent intent = new Intent(activity, QlinkSendDefaultActivity.class);
		intent.putExtra("string_from", 10);
		intent.putExtra("string_filepaths", QlinkSendPrepareActivity.getSelectedFiles(activity));
        // mFlagB is forwarded under the start-flag key, and this activity finishes right after it
        // launches the next one.
        intent.putExtra("_FROM_QLINK_START_", activity.mFlagB);
    	activity.startActivity(intent);
		activity.finish(); 
	}

}
