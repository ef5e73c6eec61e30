/*
 * Clears the activity's stored exit dialog reference when that dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvExitDismissListener implements DialogInterface.OnDismissListener {
    final QlinkRecvDefaultActivity activity;

    public RecvExitDismissListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgaHfVLNk9g75OaPoZzyU7TkphFyDnZBFmzndzLW9HqbxHAGEJ2NDu9yQ7qGSOiGrIaOX63TZW3AvUNJBFLFCFArnMH3M0dpqhOzadCz3zZjryoS5ofCxop1eCswmj6NeRs=");
        // The cast gives the null literal the parameter type that setExitDialog expects. After
        // this call the activity no longer refers to the dismissed dialog.
        QlinkRecvDefaultActivity.setExitDialog(this.activity, (QQCustomDialog) null);
    }
}
