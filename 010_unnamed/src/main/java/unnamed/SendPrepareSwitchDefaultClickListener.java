/*
 * Handles a dialog button that abandons send preparation and moves to the default send screen. It
 * carries the source type, the file paths and mFlagB over as intent extras, so the new screen
 * receives the same selection.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareSwitchDefaultClickListener implements DialogInterface.OnClickListener {
	
	final QlinkSendPrepareActivity activity;
	public SendPrepareSwitchDefaultClickListener(QlinkSendPrepareActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // Observer work is stopped and cleanup runs before the intent is built and the new screen
	    // is started.
	    QlinkSendPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
	    activity.cleanup();
	    // 跳转到分享默认页面
	    Intent gotoDefault = new Intent(activity, QlinkSendDefaultActivity.class);
	    // The extra keys must match the ones the default send screen reads, or the values are lost
	    // silently.
	    gotoDefault.putExtra("string_from", QlinkSendPrepareActivity.getFromType(activity));
	    gotoDefault.putExtra("string_filepaths", QlinkSendPrepareActivity.getFilePaths(activity));
        gotoDefault.putExtra("_FROM_QLINK_START_", activity.mFlagB);
	    activity.startActivity(gotoDefault);
	    activity.finish();
	    // The transition override comes after finish(), so the slide animation applies to leaving
	    // this screen.
	    activity.overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
	}
}
