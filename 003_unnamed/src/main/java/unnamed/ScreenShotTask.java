/*
 * Runnable that, when run, writes a log entry and then registers the activity's shake listener
 * with the system sensor service.
 */
package unnamed;

import android.hardware.SensorManager;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class ScreenShotTask implements Runnable {
    final QlinkBaseActivity activity;

    public ScreenShotTask(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeN5MQ9aCHdvx/9ETe3c8ug=");
        SensorManager sensorManager = (SensorManager)this.activity.getSystemService("sensor");
        // Sensor type 1 is the accelerometer and rate 0 is SENSOR_DELAY_FASTEST. The listener
        // comes from a static getter, so every instance registers that same listener.
        sensorManager.registerListener(QlinkBaseActivity.getShakeListener(), sensorManager.getDefaultSensor(1), 0);
    }
}
