/*
 * Runnable that ends a paused search on the given activity when either the background monitor is
 * running or the keyguard engine reports the screen unlocked. It then clears the activity's
 * reference to its pause timer task.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkSearchActivity.getBackgroundStateMonitor;
import static com.tencent.qlink.activity.QlinkSearchActivity.getKeyguardMonitor;
import static com.tencent.qlink.activity.QlinkSearchActivity.getLogTag;
import static com.tencent.qlink.activity.QlinkSearchActivity.isSelectingFile;
import static com.tencent.qlink.activity.QlinkSearchActivity.releaseSearchResources;
import static com.tencent.qlink.activity.QlinkSearchActivity.setPauseTimerTask;
import static com.tencent.qlink.activity.QlinkSearchActivity.setSearchState;
import static com.tencent.qlink.activity.QlinkSearchActivity.setSelectingFile;
import static com.tencent.qlink.activity.QlinkSearchActivity.stopAnimation;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class SearchPauseTimerTask implements Runnable {
    /**
     * Activity whose state each step of run reads and changes through the static helpers.
     */
    final QlinkSearchActivity activity;
    
    public SearchPauseTimerTask(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: SearchPauseTimer running...mSelectingFile:" + isSelectingFile(activity));
        // Teardown is skipped only when the background monitor is idle and the screen is locked at
        // the same time.
        if (getBackgroundStateMonitor(activity).isRunning() || !getKeyguardMonitor(activity).getEngine().isScreenLocked()) {
            if (isSelectingFile(activity)) {
            	setSelectingFile(activity, false);
            }
            stopAnimation(activity);
            setSearchState(activity, 6, null);
            releaseSearchResources(activity);
        }
        // Runs whether or not teardown happened, so the activity drops this task in both cases.
        setPauseTimerTask(activity, null);
    }
}
