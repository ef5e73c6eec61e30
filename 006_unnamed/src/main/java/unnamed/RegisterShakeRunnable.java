/*
 * Registers the activity class's shared shake listener for the default accelerometer, sensor type
 * 1, at delivery rate 0, the fastest, each time it runs.
 */
package unnamed;

import android.hardware.SensorManager;

import com.syteria.activities.base.BaseActivity;

public class RegisterShakeRunnable implements Runnable {

    final BaseActivity activity;

    public RegisterShakeRunnable(BaseActivity activity){
        this.activity = activity;
    }

    public void run()
    {
        SensorManager localSensorManager = (SensorManager)this.activity.getSystemService("sensor");
        localSensorManager.registerListener(BaseActivity.shakeListener, localSensorManager.getDefaultSensor(1), 0);
    }

}
