/*
 * Runnable that starts the stored intent, applies the transition animation pair, then finishes the
 * activity so the new page replaces it.
 */
package unnamed;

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
        activity.overridePendingTransition(2130968600, 2130968601);
        activity.finish();
    }
}
