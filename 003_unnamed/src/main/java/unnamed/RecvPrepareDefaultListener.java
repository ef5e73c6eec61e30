/*
 * Click handler that leaves the receive-prepare page. It announces the page exit to the loyal
 * observer and dismisses the confirm dialog. When switchingPage is set, it opens
 * QlinkDefaultActivity first. In both cases the activity then finishes.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

public class RecvPrepareDefaultListener implements DialogInterface.OnClickListener {
    final QlinkRecvPrepareActivity activity;

    public RecvPrepareDefaultListener(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDsr816if73kkCXF68dwUG7w2Smgn1uJuYzCG0s6vmOImfbHdfRAPbuX43cJfijql2iFDj9E22WYgfX0Gbo8IZao9KAW4VQmGtEpmZ7/MW9JJ5dVRglsteX1lPt3LYPzQFnycP72ptEY7KhLmh8LGinXhqPg6YgsHNzlC5QYzaMor");
        QlinkRecvPrepareActivity.getAppInterfaceForStatus(activity).getQlinkLoyalObs().notifyPageExit();
        activity.dismissConfirmDialog();
        // QlinkDefaultActivity is started only when switchingPage is true; otherwise finishing
        // alone returns to the previous activity in the back stack.
        if (activity.switchingPage) {
            Intent intent = new Intent(activity, QlinkDefaultActivity.class);
            activity.startActivity(intent);
            // This is the same transition pair that RecvSwitchToRecvDefaultListener and
            // RecvTransferToDefaultListener pass when they open a default page.
            activity.overridePendingTransition(2131034127, 2131034128);
        }
        // finish runs on both branches and comes after startActivity, so the new page is already
        // launched when this one closes.
        activity.finish();
    }
}
