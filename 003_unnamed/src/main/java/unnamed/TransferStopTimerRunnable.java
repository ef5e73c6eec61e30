/*
 * Stop-timer task. When it fires, it releases the observer only if no transfer is in progress and
 * either the app runs in the background or the observer is no longer active. It then clears the
 * activity's stored timer task.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TransferStopTimerRunnable implements Runnable {
    final QlinkTransferActivity activity;

    public TransferStopTimerRunnable(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBixZjBab82K+q9De833kfdx/9ETe3c8ug=");
        QlinkAppUtil.Log.log(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: StopTimer running...");
        // Example: in the foreground with an active observer and count 0, nothing is released; in
        // the background with count 2, nothing is released either.
        if ((QlinkTransferActivity.getAppInterface30(this.activity).isBackgroundRuning() || !QlinkTransferActivity.getAppInterface31(this.activity).getQlinkLoyalObs().isActive()) && QlinkTransferActivity.getAppInterface32(this.activity).getQlinkLogicEngine().getTransferCount() == 0) {
            QlinkTransferActivity.getAppInterface33(this.activity).getQlinkLoyalObs().release();
        }
        // Cleared in every case, even when nothing was released, so no timer task stays stored
        // after this run.
        QlinkTransferActivity.setStopTimerTask(this.activity, (Runnable) null);
    }
}
