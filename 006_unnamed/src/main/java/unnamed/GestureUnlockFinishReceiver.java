/*
 * Closes the gesture unlock screen when a broadcast carries a "timeid" extra larger than the
 * screen's own timeId.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;

public class GestureUnlockFinishReceiver extends BroadcastReceiver {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockFinishReceiver(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing extra reads as 0, so such a broadcast closes the screen only when timeId is
     * negative. A screen that is already finishing is skipped.
     */
    public void onReceive(Context paramContext, Intent paramIntent) {
        // only a broadcast newer than this screen closes it
        if ((paramIntent != null) && (paramIntent.getLongExtra("timeid", 0L) > this.activity.timeId) && (!this.activity.isFinishing()))
            this.activity.finish();
    }


}
