/*
 * Handles the confirm button of a dialog on the send-prepare screen. It tells the observer from
 * getQlinkLoyalObs that the state changed and closes the confirm dialog. When switchingPage is
 * set, it opens QlinkDefaultActivity with a slide animation. In every case it then finishes the
 * prepare activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;

public class SendPrepareConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final QlinkSendPrepareActivity activity;
    public SendPrepareConfirmClickListener(QlinkSendPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDsr816if73kkCXF68dwUG7w2Smgn1uJuYzCG0s6vmOImfbHdfRAPbuX43cJfijql2iFDj9E22WYgfX0Gbo8IZao9KAW4VQmGtEpmZ7/MW9JJ5dVRglsteX0a90yGFrKFmHycP72ptEY7KhLmh8LGinXhqPg6YgsHNzlC5QYzaMor");
        // The observer is told before the dialog closes and before any navigation, so it sees the
        // change while this activity is still alive.
        QlinkSendPrepareActivity.getAppInterfaceForEngine(activity).getQlinkLoyalObs().notifyStateChange();
        activity.dismissConfirmDialog();
        if(activity.switchingPage){
            Intent intentQQ = new Intent(activity, QlinkDefaultActivity.class);
            activity.startActivity(intentQQ);
            // This must come right after startActivity so the left-in animation applies to that
            // launch.
            activity.overridePendingTransition(R.anim.translate_left_in, R.anim.no_change);
        }
        // This runs in both branches, after any startActivity, so the new page is already queued
        // when this one leaves.
        activity.finish();
    }
}
