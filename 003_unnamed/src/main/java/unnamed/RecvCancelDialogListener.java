/*
 * Cancel hook for the activity's QQ dialog that restarts the QR scanner once the dialog is
 * cancelled.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvCancelDialogListener extends QlinkRecvDefaultActivity.QQDialogCancelListener {
    final QlinkRecvDefaultActivity activity;

    public RecvCancelDialogListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgbsC+3j0cNmaZn/lJoTzwkSy4NEgnkojoDdyqdf9XLL5X19ILzZqaNW");
        // The scanner is fetched through the activity's static accessor, so startScan acts on
        // whichever scanner view the activity holds at that moment.
        QlinkRecvDefaultActivity.getScannerView(this.activity).startScan();
    }
}
