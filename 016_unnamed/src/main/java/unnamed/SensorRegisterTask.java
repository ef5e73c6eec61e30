/*
 * Runnable that uses the activity's sensor service to register the shared sensor listener for the
 * default accelerometer.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * 执行加速度传感器注册
 */
public class SensorRegisterTask implements java.lang.Runnable {
    final QlinkBaseActivity activity;

    public SensorRegisterTask(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 加速度传感器注册
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_FASTEST asks for events as fast as the hardware delivers them, and the
        // listener stays registered until it is unregistered.
        sm.registerListener(
                QlinkBaseActivity.getSensorListener(),
                sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }
}
