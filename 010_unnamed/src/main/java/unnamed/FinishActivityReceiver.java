/*
 * Broadcast receiver that finishes the given QlinkBaseActivity on any broadcast it gets; the
 * intent is not checked, so the registering filter decides which broadcasts close it.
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
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
