/*
 * Click handler that tells the loyal observer the page is exiting, then replaces the prepare page
 * with QlinkRecvDefaultActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvTransferToDefaultListener implements DialogInterface.OnClickListener {
    final QlinkRecvPrepareActivity activity;

    public RecvTransferToDefaultListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDsr816if73kkCXF68dwUG7w2Smgn1uJuYzCG0s6vmOImfbHdfRAPbuX43cJfijql2iFDj9E22WYgfX0Gbo8IZao9KAW4VQmGtEpmZ7/MW9JJ5dVRglsteX1lPt3LYPzQFnycP72ptEY7KhLmh8LGinXhqPg6YgsHNxGdDIyU+oTj");
        QlinkRecvPrepareActivity.getAppInterfaceForTransfer(activity).getQlinkLoyalObs().notifyPageExit();
        Intent intent = new Intent(activity, QlinkRecvDefaultActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Here overridePendingTransition follows finish instead of startActivity; the platform
        // takes the transition right after either call.
        activity.overridePendingTransition(2131034127, 2131034128);
    }
}
