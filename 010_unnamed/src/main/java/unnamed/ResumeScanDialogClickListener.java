/*
 * On a dialog button click, restarts decoding on the activity's scanner view and then dismisses
 * the dialog, so scanning resumes as the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class ResumeScanDialogClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public ResumeScanDialogClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        QlinkRecvDefaultActivity.getScannerView(this.abc).startDecode();
        dialog.dismiss();
    }
}
