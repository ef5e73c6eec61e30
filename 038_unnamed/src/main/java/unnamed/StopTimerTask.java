/*
 * Delayed stop for the transfer activity. It stops the logic engine only when no transfer is
 * running and the app is either in the background or has an inactive engine, and then it clears
 * the activity's timer reference.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class StopTimerTask implements Runnable
{
    final QlinkTransferActivity activity;

    public StopTimerTask(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        QlinkAppUtil.Log.info(QlinkTransferActivity.getLogTag(), QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: StopTimer running...");
        if (((QlinkTransferActivity.getAppForStopTimerBackground(activity).isBackground()) || (!QlinkTransferActivity.getAppForStopTimerEngine(activity).getLogicEngine().isActive())) &&
                (0 == QlinkTransferActivity.getAppForStopTimerCount(activity).getSessionManager().getTransferringCount()))
            QlinkTransferActivity.getAppForStopTimerStop(activity).getLogicEngine().stop();
        // The timer reference is cleared whether or not the engine was stopped.
        QlinkTransferActivity.setStopTimer(activity, null);
    }
}
