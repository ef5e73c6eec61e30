/*
 * Clears the QlinkLoyalObs pending flag when the file-selection-over broadcast arrives. The action
 * is matched ignoring case, and a null action leaves the flag unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class SelectFileOverReceiver extends BroadcastReceiver {
    final QlinkLoyalObs obs;

    public SelectFileOverReceiver(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.tencent.qlink.selectfileover".equalsIgnoreCase(action))
            this.obs.setPendingFlag(false);
    }
}
