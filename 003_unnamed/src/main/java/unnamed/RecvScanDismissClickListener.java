/*
 * Dialog button handler that resumes the QR scanner and then dismisses the dialog, doing the same
 * two steps as the close handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvScanDismissClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvScanDismissClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYL27gTQVtn4tX0cCNqIzjs/bCaz01abPTTlrgT3q9rP6vnYL+GOewct1+E33LitZuX48xL5AmPyXVmqfVD3jnKmCs3q6zWKGTnTGopG4xPNCZrjHtijDTVNKi7JHrmGKM8RkDMdwxvASNpQ+oCS5BqPEZAzHcMbwFC70yiLHTXWNtLXCFY966XE9Che6g4NHXQ75hVelR4X7xekSailADm");
        // The scanner is resumed before the dialog is dismissed, so it is active again before any
        // dismiss listener runs.
        QlinkRecvDefaultActivity.getScannerView(this.activity).resumeScan();
        dialog.dismiss();
    }
}
