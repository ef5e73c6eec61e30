/*
 * Runnable that decides how captured files are sent. With no transfer in progress, it reports an
 * event, releases the observer and opens the send activity with code 12. Otherwise it passes the
 * files to the activity's receiving-on-will-send dialog.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

import java.util.ArrayList;

public class TransferStartRunnable implements Runnable {
    final QlinkTransferActivity activity;
    final ArrayList files;
    final int fromType;

    public TransferStartRunnable(QlinkTransferActivity tranfer, ArrayList files, int i) {
        this.activity = tranfer;
        this.files = files;
        this.fromType = i;
    }

    @Override
    public void run() {
        // autoSend starts true and both branches below clear it for any fromType other than 333.
        // Example: fromType 333 gives true, and fromType 12 gives false.
        boolean z = true;
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3caZrVlyelJIR+L3+81ndFL09a4fgIQnEaw5Vnk0/rYkOT1trOFbMm9HHSjQq6Fsc15IaxCmyaJFA==");
        if (QlinkTransferActivity.getAppInterface26(this.activity).getQlinkLogicEngine().getTransferCount() == 0) {
            QlinkProxyForQQ.getInstance().report("0X800566B", 1);
            QlinkTransferActivity.getAppInterface29(this.activity).getQlinkLoyalObs().release();
            QlinkTransferActivity qlinkTransferActivity = this.activity;
            ArrayList arrayList = this.files;
            if (333 != this.fromType) {
                z = false;
            }
            QlinkTransferActivity.invokeStartSendActivity(qlinkTransferActivity, arrayList, 12, z);
            return;
        }
        QlinkTransferActivity qlinkTransferActivity2 = this.activity;
        ArrayList arrayList2 = this.files;
        if (333 != this.fromType) {
            z = false;
        }
        // While transfers are running, the files go to the dialog instead of the send activity,
        // and the observer is not released.
        QlinkTransferActivity.invokeShowRecvingOnWillSendDialog(qlinkTransferActivity2, arrayList2, z);
    }
}
