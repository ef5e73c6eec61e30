/*
 * Dialog click handler tied to one receive-prepare activity. Whichever dialog button it is
 * attached to, a click logs the event and closes that activity's share dialog through a static
 * helper. The activity itself stays open.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

public class RecvCancelListener  implements DialogInterface.OnClickListener {
    /**
     * Activity whose share dialog this listener closes; it is set once in the constructor.
     */
    final QlinkRecvPrepareActivity activity;

    public RecvCancelListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg7K/Neon+95JAlxevHcFBu8NkpoJ9bibmMwhtLOr5jiJn2x3X0QD27l0uVULCTeVLnvcaeeJHGIEILoleJL2iOXPEZAzHcMbwFi2XJjGIdPxU/xDwfQW8jPzLqiaaz+mVIsDY+43UtHA+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qWldvCXUiYAu");
        QlinkRecvPrepareActivity.dismissShareDialogNow(activity);
    }
}
