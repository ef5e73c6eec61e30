/*
 * Broadcast receiver bound to one QlinkBaseActivity. For every broadcast it receives, it writes a
 * log entry and then finishes that activity. It does not read the intent, so the broadcasts that
 * close the activity depend only on where the receiver is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class ScreenShotReceiver extends BroadcastReceiver {
    final QlinkBaseActivity activity;

    public ScreenShotReceiver(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3C/RUccwsg07N2x92wzahb2yruhbwsG15bl+a7S3W/RZKiO6m5GSo0N6T0JQDZb0M=");
        this.activity.finish();
    }
}
