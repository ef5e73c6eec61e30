/*
 * Ticks the progress display and reschedules itself on the main handler with a growing delay. Each
 * run is gated on callCanShowDialog. While that holds, the run bumps the activity's retry count,
 * pushes it to the adapter as progress, adds 500 ms to the stored check delay and posts itself
 * again.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ProgressTickRunnable implements Runnable {

    final TransferActivity activity;

    public ProgressTickRunnable(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaN8f8ANWy7HKIw4cEuOE3uH61tt+q35/krPOlardAudY=");
        // The loop ends only when this check fails; until then each run queues the next one.
        if (TransferActivity.callCanShowDialog(this.activity)) {
            if (TransferActivity.getAdapter(this.activity) != null) {
                // TransferUiListener.onProgress overwrites this count with the engine's total
                // percent, so the ticks resume counting from the real percentage. For example, an
                // update of 40 followed by a tick shows 41.
                TransferActivity.setRetryCount(this.activity, TransferActivity.getRetryCount(this.activity) + 1);
                TransferActivity.getAdapter(this.activity).setProgress(TransferActivity.getRetryCount(this.activity));
            }
            // each tick waits 500 ms longer than the previous one
            TransferActivity.setCheckDelay(this.activity, TransferActivity.getCheckDelay(this.activity) + 500L);
            // The delay is read after the add. From a stored delay of 0, the waits run 500, 1000,
            // 1500 ms and so on.
            HandlerUtils.getMainHandler().postDelayed(this, TransferActivity.getCheckDelay(this.activity));
        }
    }
}
