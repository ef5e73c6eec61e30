/*
 * Delayed task that pauses the transfer controller only when the app is in the background or the
 * controller is inactive, and the status is also 0. In every case it then clears the activity's
 * stopTimerTask.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * 暂停传送Runnable
 *
 */
public class StopTimerRunnable implements Runnable {

    final QlinkTransferActivity activity;

    public StopTimerRunnable(QlinkTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        //如果回到界面了,直接不执行任何操作
        QlinkAppUtil.Log.info(activity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL_INFO,"UI_LOG: StopTimer running...");
        if(activity.mAppInterface.isBackground() || !activity.mAppInterface.getController().isActive()){
            if(activity.mAppInterface.getState().getStatus() == 0){
                activity.mAppInterface.getController().pause();
            }
        }

        // Cleared even when nothing was paused, so the activity no longer holds a pending timer
        // reference.
        activity.stopTimerTask = null;
    }

}
