/*
 * Runnable that registers QlinkBaseActivity's shared shake listener for the default accelerometer
 * at the fastest sampling rate, using the activity's sensor service.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class SensorRegisterTask implements Runnable {
    final QlinkBaseActivity activity;

    public SensorRegisterTask(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SensorManager sensorMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer, getDefaultSensor returns null and registerListener returns
        // false, so nothing is registered.
        sensorMgr.registerListener(QlinkBaseActivity.getShakeListener(), sensorMgr
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }
}
