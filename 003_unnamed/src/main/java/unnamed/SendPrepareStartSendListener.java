/*
 * Starts sending from the send-prepare screen after a dialog click. It notifies the state
 * observer, closes the share dialog, passes the selected files to QlinkSendDefaultActivity as
 * intent extras, and finishes the prepare activity. The prepare screen is finished only after the
 * send screen has been started.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareStartSendListener  implements android.content.DialogInterface.OnClickListener{

    final QlinkSendPrepareActivity activity;

    public SendPrepareStartSendListener(QlinkSendPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg7K/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLnvcaeeJHGIEILoleJL2iOXPEZAzHcMbwFi2XJjGIdPxU/xDwfQW8jPzLqiaaz+mVIsDY+43UtHA+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qQOKFaCtJ5d3");
        // This reaches the observer through getAppInterfaceForUi, where the confirm handler uses
        // getAppInterfaceForEngine; both end in notifyStateChange.
        QlinkSendPrepareActivity.getAppInterfaceForUi(activity).getQlinkLoyalObs().notifyStateChange();
        QlinkSendPrepareActivity.dismissShareDialogNow(activity);
        Intent intent = new Intent(activity, QlinkSendDefaultActivity.class);
        // The key "string_from" holds the int 10, not a string, so the receiving side must read it
        // as an int.
        intent.putExtra("string_from", 10);
        intent.putExtra("string_filepaths", QlinkSendPrepareActivity.getSelectedFiles(activity));
        // switchingPage travels as a boolean under this key.
        intent.putExtra("_FROM_QLINK_START_", activity.switchingPage);
        activity.startActivity(intent);

        // Finishing after startActivity takes the prepare screen off the back stack once the send
        // screen is on its way.
        activity.finish();
    }
}
