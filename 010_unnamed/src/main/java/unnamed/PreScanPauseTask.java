/*
 * Runnable run by the pre-scan timer. It stops the pre-scan when the app runs in the background or
 * the transfer page is not showing. It then clears the activity's stored timer reference.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class PreScanPauseTask implements Runnable {
    final QlinkDefaultActivity activity;

    public PreScanPauseTask(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.info(QlinkDefaultActivity.getTag(), QlinkAppUtil.Log.DEFAULT_MODULE,
                "UI_LOG: PreScanPauseTimer running...:");
        // If the app is in the foreground and on the transfer page, the scan is left running.
        if (QlinkDefaultActivity.getAppInterface(activity)
                .isBackgroundRuning()
                || !QlinkDefaultActivity.getAppInterface(activity)
                .getQlinkLoyalObs()
                .isInTransPage()) {
            QlinkDefaultActivity.getAppInterface(activity)
                    .getQlinkLogicEngine()
                    .stopPreScan();
        }

        // The reference is cleared whether or not the scan stopped, marking that this timer has
        // run.
        QlinkDefaultActivity.setPreScanTimer(activity, (Runnable) null);
    }
}
