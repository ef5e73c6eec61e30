/*
 * Dialog button handler that, whichever button is pressed, only dismisses the receive-store guide
 * dialog; neither the dialog argument nor which is read.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferRetryClickListener2 implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferRetryClickListener2(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCYLK9memgBRJDk5lAOMSb8RK+2c5OWxrEwVaB3DSXBLAOXlUo8ZqzZFI3bGdlJjiazF6tBrf/o0ptY7+3qhwDN9mIJJRKwzIukWGK/MiU33Ja8SBkMTJFVJsGp67IpLQ4=");
        QlinkTransferActivity.invokeDismissRecvStoreGuideDialog(this.activity);
    }
}
