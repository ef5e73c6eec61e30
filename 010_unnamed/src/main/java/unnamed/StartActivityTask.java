/*
 * Starts the intent it was given, applies the switch animations and finishes the activity. The
 * caller must fully build the intent.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class StartActivityTask implements Runnable {
    final QlinkDefaultActivity activity;
    final Intent intent;

    public StartActivityTask(QlinkDefaultActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        // Must follow startActivity so the animations apply to this transition.
        activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
        activity.finish();
    }
}
