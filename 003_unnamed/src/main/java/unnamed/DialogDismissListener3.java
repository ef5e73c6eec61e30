/*
 * Dismiss callback for the confirmation dialog built by ShowDialogClickListener. However the
 * dialog closes, including a back press or an outside touch, it writes a log entry and calls the
 * activity's pending-dialog dismiss helper through the owning listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    final ShowDialogClickListener owner;

    DialogDismissListener3(ShowDialogClickListener showDialogClickListener) {
        this.owner = showDialogClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhLzUKnbGXfhufB0B6Gma4LefmXD/8fLsyogkp1rm3ojPAKkSOceFDoGIN9rkVdope6WAxlCfnZW+JxzTp0oWx0iimF2oLjP4f9aTd6azFwMDTZD8ZqSjipmyPppreG9yeGWvEgZDEyRVRpcbB8SUpII");
        QlinkTransferActivity.invokeDismissPendingDialog(this.owner.activity);
    }
}
