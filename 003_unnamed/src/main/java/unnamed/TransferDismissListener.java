/*
 * Sets the activity's back-confirm dialog reference to null whenever the dialog this listener is
 * attached to is dismissed, by any route, so the stored reference never points at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public TransferDismissListener(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCJxB7Ce3gsmnAGEJ2NDu9ywKHfsZABIxZwhG8KXilge+jYcxZLlwK8nHNOnShbHSKKYXaguM/h/1pN3prMXAwNNkPxmpKOKmbI+mmt4b3J4Za8SBkMTJFVGlxsHxJSkgg=");
        QlinkTransferActivity.setBackConfirmDialog(this.activity, null);
    }
}
