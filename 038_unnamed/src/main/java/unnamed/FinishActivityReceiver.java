/*
 * Broadcast receiver that finishes the given base activity on every broadcast it receives. Which
 * actions reach it depends on the IntentFilter used when it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class FinishActivityReceiver extends BroadcastReceiver {
    final QlinkBaseActivity activity;

    public FinishActivityReceiver(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        this.activity.finish();
    }
}
