/*
 * Broadcast receiver that finishes the activity it was built with on every broadcast it receives.
 * It never reads the intent's action or extras, so the filter it is registered with decides which
 * broadcasts close the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class FinishReceiver extends BroadcastReceiver
{
    final QlinkBaseActivity baseActivity;

    public FinishReceiver(QlinkBaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3C/RUccwsg07N2x92wzahb2yruhbwsG15bl+a7S3W/RZKiO6m5GSo0N6T0JQDZb0M=");
        baseActivity.finish();
    }
}
