/*
 * Runs when the auto-stop timer fires. It stops the observer's work if the app runs in the
 * background or the screen is off, and only while no transfer is running. It then clears the
 * activity's timer task reference.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

/** 自动退出定时器任务*/
public class StopTimerTask implements Runnable {
    final QlinkTransferActivity activity;

    public StopTimerTask(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: StopTimer running...");
        if ((QlinkTransferActivity.appOf(activity).isBackgroundRuning()
                || !QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().isScreenOn())
                && QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() == 0) {
            QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
        }

        // The reference is cleared whether or not work was stopped, so the activity holds no
        // finished task as pending.
        QlinkTransferActivity.setStopTimerTask(activity, null);
    }
}
