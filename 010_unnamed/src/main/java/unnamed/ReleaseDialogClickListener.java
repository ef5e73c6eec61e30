/*
 * On a dialog button click, restarts decoding on the activity's scanner view, then dismisses the
 * dialog; the resume and retry scan listeners take the same two steps.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class ReleaseDialogClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public ReleaseDialogClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        QlinkRecvDefaultActivity.getScannerView(activity).startDecode();
        dialog.dismiss();
    }
}
