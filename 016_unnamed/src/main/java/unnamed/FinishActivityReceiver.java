/*
 * Broadcast receiver that finishes the given activity on every broadcast it gets, without checking
 * the action, so its intent filter alone decides what triggers it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * 用于接收finish Activity的广播接收器
 */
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
