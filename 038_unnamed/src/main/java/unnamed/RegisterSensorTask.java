/*
 * Runnable that registers the listener returned by QlinkBaseActivity.getSensorListener for the
 * default accelerometer (type 1) at SENSOR_DELAY_FASTEST (0). It looks up the system sensor
 * service by name.
 */
package unnamed;

import android.hardware.SensorManager;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class RegisterSensorTask implements Runnable
{
    final QlinkBaseActivity activity;

    public RegisterSensorTask(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        SensorManager localSensorManager = (SensorManager)this.activity.getSystemService("sensor");
        localSensorManager.registerListener(QlinkBaseActivity.getSensorListener(), localSensorManager
                .getDefaultSensor(1), 0);
    }
}
