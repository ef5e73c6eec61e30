/*
 * Handles a click on a send-prepare dialog by closing its share dialog at once through the static
 * dismissShareDialogNow helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareRetryClickListener  implements android.content.DialogInterface.OnClickListener{

    /**
     * This is the activity that owns the share dialog; it is reached only through static helpers
     * on its class.
     */
    final QlinkSendPrepareActivity activity;
    public SendPrepareRetryClickListener(QlinkSendPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg7K/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLnvcaeeJHGIEILoleJL2iOXPEZAzHcMbwFi2XJjGIdPxU/xDwfQW8jPzLqiaaz+mVIsDY+43UtHA+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qWldvCXUiYAu");
        // No state-change notice is sent here, unlike the confirm and start-send handlers, so
        // observers keep the previous state.
        QlinkSendPrepareActivity.dismissShareDialogNow(activity);
    }
}
