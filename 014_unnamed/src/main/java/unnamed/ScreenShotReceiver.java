/*
 * Broadcast receiver that finishes the given activity on every broadcast it receives; it ignores
 * the intent, so the filter it is registered with decides what it reacts to.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * 收到广播后关闭页面
 *
 */
public class ScreenShotReceiver extends BroadcastReceiver {

    final QlinkBaseActivity activity;

    public ScreenShotReceiver(QlinkBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        activity.finish();
    }
}
