/*
 * Accelerometer listener that compares each reading with the previous one stored on the manager.
 * It sets the manager's isMoving flag when any axis differs by at least one whole unit. Events
 * from other sensor types are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.mobileqq.activity.aio.MediaPlayerManager;

public class ShakeSensorListener implements SensorEventListener {
    final MediaPlayerManager manager;

    public ShakeSensorListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Low-precision readings are scaled by 10, so a change of 0.1 becomes 1 and still
            // counts as movement.
            if (MediaPlayerManager.isLowPrecisionSensor()) {
                x *= 10.0f;
                y *= 10.0f;
                z *= 10.0f;
            }
            // Differences are truncated toward zero, so a change of 0.9 on every axis gives 0 and
            // clears isMoving.
            int dx = (int) (manager.lastX - x);
            int dy = (int) (manager.lastY - y);
            int dz = (int) (manager.lastZ - z);
            if (dx != 0 || dy != 0 || dz != 0) {
                manager.isMoving = true;
            } else if (dx == 0 && dy == 0 && dz == 0) {
                manager.isMoving = false;
            }
            // The current reading becomes the baseline for the next event.
            manager.lastX = x;
            manager.lastY = y;
            manager.lastZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
