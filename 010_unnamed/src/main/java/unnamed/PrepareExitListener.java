/*
 * Dialog button handler that leaves the prepare step. It reports an action count only for business
 * type 2, closes the dialog and broadcasts finish through QlinkLoyalObs. It then returns to the
 * default page when mFlagB is set, or otherwise finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkBasePrepareActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class PrepareExitListener implements DialogInterface.OnClickListener {
    final QlinkBasePrepareActivity activity;

    public PrepareExitListener(QlinkBasePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        if(2 == activity.getBusinessType()){
            QlinkProxyForQQ.getInstance().reportActionCount("0X8005664", 1);
        }
        // The dialog is closed before the activity returns or finishes.
        activity.dismissDialog();
        QlinkBasePrepareActivity
                .getAppInterface(activity)
                .getQlinkLoyalObs()
                .sendFinishBroadcast();
        
        if (activity.mFlagB) {
            activity.returnToDefault();
        } else {
            activity.finish();
        }
    }
}
