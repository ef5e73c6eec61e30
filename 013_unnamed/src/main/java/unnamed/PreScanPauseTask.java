/*
 * A timer task that cancels the module when the interface is active or the manager is not ready,
 * then clears the activity's timer reference.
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
        QlinkAppUtil.Log.info(QlinkDefaultActivity.getTag(), QlinkAppUtil.Log.logLevel,"UI_LOG: PreScanPauseTimer running...:");
        
        if (QlinkDefaultActivity.getAppInterface10(activity).isActive() || 
            !QlinkDefaultActivity.getAppInterface11(activity).getManager().isReady()) {
            QlinkDefaultActivity.getAppInterface12(activity).getModule().cancel();
        }
        // The reference is cleared in both branches, so after this runs the activity holds no
        // timer task.
        QlinkDefaultActivity.setPreScanPauseTimer(activity, (Runnable)null);
    }
}
