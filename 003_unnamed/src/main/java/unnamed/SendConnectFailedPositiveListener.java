/*
 * Handles the positive button of a dialog on QlinkSendPrepareActivity. It stops the loyal
 * observer, resets the send UI, reopens QlinkSendDefaultActivity with the same origin, file paths
 * and start flag, and then closes the prepare screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendConnectFailedPositiveListener implements android.content.DialogInterface.OnClickListener {

	final QlinkSendPrepareActivity activity;

	public SendConnectFailedPositiveListener(QlinkSendPrepareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDsr816if73kkCXF68dwUG7w2Smgn1uJuYzCG0s6vmOImfbHdfRAPbuX43cJfijql2iFDj9E22WYgfX0Gbo8IZao9KAW4VQmGtEpmZ7/MW9JJ5dVRglsteX0a90yGFrKFmHycP72ptEY7KhLmh8LGinXhqPg6YgsHNxGdDIyU+oTj");
		
		// The observer is stopped before the new activity launches, so the prepare screen's
		// session is ended before the default screen starts.
		QlinkSendPrepareActivity.getAppInterfaceForLoyal(activity).getQlinkLoyalObs().stop();
		activity.resetSendUi();
		Intent intent = new Intent(activity, com.tencent.qlink.activity.QlinkSendDefaultActivity.class);
		// These three extras carry the prepare screen's origin type, selected file paths and start
		// flag into the relaunched activity under these keys.
		intent.putExtra("string_from", activity.fromType);
		intent.putExtra("string_filepaths", QlinkSendPrepareActivity.getFilePaths(activity));
		intent.putExtra("_FROM_QLINK_START_", activity.fromQlinkStart);
		activity.startActivity(intent);
		// overridePendingTransition is called right after finish so that this pair of animation
		// resources applies to the switch. The dialog and button index are never read.
		activity.finish();
		activity.overridePendingTransition(0x7f05000f, 0x7f050010);
	}

}
