/*
 * Delayed task that pauses the pre-scan if, when it runs, the app is running in the background or
 * the loyal observer is inactive. In either case it then clears the activity's pause-timer
 * reference.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class PreScanPauseTask implements Runnable
{
	
	final QlinkDefaultActivity activity;

    public PreScanPauseTask(QlinkDefaultActivity ctx)
    {
		activity = ctx;
    }

    @Override
    public void run() {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppBhMOOj6r1Z4p6X2GMzRhPd30njHqwMdRnffK9AkvlprMUbHKrspFDQ==");
        QlinkAppUtil.Log.info(QlinkDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: PreScanPauseTimer running...:");
        // The condition is evaluated when the task runs, not when it was posted, so a reopen in
        // between keeps the scan going.
        if(QlinkDefaultActivity.getMessageAppInterface(activity).isBackgroundRuning()||!QlinkDefaultActivity.getStateAppInterface(activity).getQlinkLoyalObs().isActive())
        {
            QlinkDefaultActivity.getViewAppInterface(activity).getQlinkLogicEngine().pausePreScan();
        }
        // The timer reference is cleared on both branches, so the activity no longer holds this
        // finished task.
        QlinkDefaultActivity.setPreScanPauseTimer(activity, (Runnable) null);
    }
}
