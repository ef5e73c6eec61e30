/*
 * Click handler that turns the receive-prepare flow into a send. It notifies the page exit and
 * closes the share dialog. It then starts QlinkSendDefaultActivity with the file paths stored by
 * RecvPrepareLoyalCallback.onPageSwitchRequest and finishes.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class RecvSwitchToSendListener implements DialogInterface.OnClickListener {
    final QlinkRecvPrepareActivity activity;

    public RecvSwitchToSendListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg7K/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLnvcaeeJHGIEILoleJL2iOXPEZAzHcMbwFi2XJjGIdPxU/xDwfQW8jPzLqiaaz+mVIsDY+43UtHA+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qQOKFaCtJ5d3");
        QlinkRecvPrepareActivity.getAppInterfaceForNetwork(activity).getQlinkLoyalObs().notifyPageExit();
        QlinkRecvPrepareActivity.dismissShareDialogNow(activity);
        Intent intent = new Intent(activity, QlinkSendDefaultActivity.class);
        // string_from 10 matches the state that made onPageSwitchRequest offer the share dialog.
        // string_filepaths reuses the key that delivered the list, so the send page gets the
        // request under the same keys it came in with.
        intent.putExtra("string_from", 10);
        intent.putExtra("string_filepaths", QlinkRecvPrepareActivity.getPendingFiles(activity));
        //从qlink主页跳转过来
        intent.putExtra("_FROM_QLINK_START_", activity.switchingPage);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034130, 2131034131);
        activity.finish();
    }
}
