/*
 * On a dialog button click, restarts decoding on the scanner view and dismisses the dialog; this
 * is the same behavior as ResumeScanDialogClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RetryScanDialogClickListener implements DialogInterface.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public RetryScanDialogClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        QlinkRecvDefaultActivity.getScannerView(this.abc).startDecode();
        dialog.dismiss();
    }
}
