/*
 * Handles the confirm button of the exit dialog on the send-preparation screen. It stops the
 * observer work and runs the activity's cleanup. When mFlagB is set, it also opens the default
 * screen with a slide animation, and in every case it finishes the activity.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareExitClickListener implements DialogInterface.OnClickListener{
	final QlinkSendPrepareActivity activity;
	
	public SendPrepareExitClickListener(QlinkSendPrepareActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    QlinkSendPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
	    activity.cleanup();
        if(activity.mFlagB) {
            Intent qdI = new Intent(activity,QlinkDefaultActivity.class);
            activity.startActivity(qdI);
            activity.overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
        }
	    activity.finish();
	}
}
