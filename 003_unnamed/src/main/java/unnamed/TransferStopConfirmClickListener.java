/*
 * Handles a dialog click by only closing the send-more dialog through invokeDismissSendMoreDialog.
 * Unlike TransferStopClickListener, it does not go on to file selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferStopConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * This is the activity whose send-more dialog is closed.
     */
    final QlinkTransferActivity activity;
    public TransferStopConfirmClickListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBtZqaQO1sp1xdthT1/UccMUPnTm4gPwowt7beAH86/5/oGsHJHHOZnNlbPuMEPTGjEBKdNA9pkO6EzhsAxbjO12MiB8qQHMxgjQ6WU86dHTRgCbEDZhouXXAb338HHOxJ9fQZujwhlqjRgzFQAUkPCSmZnv8xb0knl1VGCWy15fRr3TIYWsoWYfJw/vam0RjsqEuaHwsaKdeGo+DpiCwc3OULlBjNoyis=");
        // No other step follows, so the transfer screen stays as it was.
        QlinkTransferActivity.invokeDismissSendMoreDialog(activity);

    }
}
