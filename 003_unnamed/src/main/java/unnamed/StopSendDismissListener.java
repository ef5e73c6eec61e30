/*
 * Handles the closing of the stop-send dialog; StopSendClickListener attaches it after creating
 * the dialog. However the dialog closes, this calls invokeDismissLoadingDialog on the owner's
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

class StopSendDismissListener implements DialogInterface.OnDismissListener{
    /**
     * The click listener that made the dialog; only its activity is used.
     */
    final StopSendClickListener owner;

    StopSendDismissListener(StopSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhKHX1EWNyB7aU5+PFSrJZ7NfmXD/8fLsyogkp1rm3ojPAKkSOceFDoGUBM5lGMJa8r8gQMckZeqc5xzTp0oWx0iimF2oLjP4f9aTd6azFwMDTZD8ZqSjipmyPppreG9yeGWvEgZDEyRVRpcbB8SUpII");
        // This is the same helper the cancel and confirm buttons call.
        QlinkTransferActivity.invokeDismissLoadingDialog(owner.activity);
    }
}
