/*
 * Runnable that registers the activity's mShakeListener for the default accelerometer at the
 * fastest sensor delay. It must run after mShakeListener is set, and the listener stays registered
 * until something unregisters it from the SensorManager.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * 注册加速度传感器监听
 *
 */
public class ScreenShotTask implements Runnable {

    final QlinkBaseActivity activity;

    public ScreenShotTask(QlinkBaseActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(activity.mShakeListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) , SensorManager.SENSOR_DELAY_FASTEST);
    }
}
