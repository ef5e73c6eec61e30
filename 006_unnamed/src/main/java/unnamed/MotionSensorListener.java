/*
 * Tracks whether the device moved, using accelerometer readings. It compares each axis with the
 * last reading stored on the activity and sets sensorMoved. Then it saves the new readings.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.av.activity.VideoChatActivity;

public class MotionSensorListener
implements SensorEventListener {
    final VideoChatActivity activity;

    MotionSensorListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Type 1 is the accelerometer; events from other sensors are ignored.
        if (sensorEvent.sensor.getType() != 1) {
            return;
        }
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // Casting to int truncates toward zero, so only changes of 1 or more on some axis count.
        // For example, a drop from 9.8 to 9.0 gives (int)0.8 = 0, while 9.8 to 8.7 gives 1.
        int dx = (int)(this.activity.lastSensorX - x);
        int dy = (int)(this.activity.lastSensorY - y);
        int dz = (int)(this.activity.lastSensorZ - z);
        if (dx != 0 || dy != 0 || dz != 0) {
            this.activity.sensorMoved = true;
        } else if (dx == 0 && dy == 0 && dz == 0) {
            this.activity.sensorMoved = false;
        }
        // The readings are saved on every event, so small drifts do not build up into a detected
        // move.
        this.activity.lastSensorX = x;
        this.activity.lastSensorY = y;
        this.activity.lastSensorZ = z;
    }
}
