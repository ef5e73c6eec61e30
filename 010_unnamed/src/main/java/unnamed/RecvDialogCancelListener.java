/*
 * When the activity's dialog is cancelled, restarts decoding on the scanner view, so QR decoding
 * runs again once the dialog is gone.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvDialogCancelListener extends QlinkRecvDefaultActivity.QQDialogCancelListener {
    final QlinkRecvDefaultActivity abc;

    public RecvDialogCancelListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onDialogCancel() {
        QlinkRecvDefaultActivity.getScannerView(this.abc).startDecode();
    }
}
