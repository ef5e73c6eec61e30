/*
 * Runnable that gets the sensor service from the activity and registers QlinkBaseActivity's shake
 * listener on the default sensor of type 1, with rate value 0.
 */
package unnamed;

import android.hardware.SensorManager;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class SensorRegisterTask implements Runnable
{
    final QlinkBaseActivity baseActivity;

    public SensorRegisterTask(QlinkBaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public void run()
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeN5MQ9aCHdvx/9ETe3c8ug=");
        SensorManager sensormanager = (SensorManager)baseActivity.getSystemService("sensor");
        // The listener comes from a static accessor of QlinkBaseActivity, not from this activity
        // instance.
        sensormanager.registerListener(QlinkBaseActivity.getShakeListener(), sensormanager.getDefaultSensor(1), 0);
    }
}
