/*
 * Tracks whether the device is moving. It compares each accelerometer reading with the previous
 * one and sets the activity's sensorMoved flag, which ProximitySensorListener reads.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.av.activity.VideoChatActivity;

public class MotionSensorListener
	implements SensorEventListener
{
	final VideoChatActivity activity;
	
	public MotionSensorListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		
	}
	
	public void onSensorChanged(SensorEvent event)
	{
		// 1 is Sensor.TYPE_ACCELEROMETER; readings from other sensors are ignored.
		if (event.sensor.getType() != 1) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Deltas are truncated to int, so a change under 1 on every axis counts as still: 9.8 to
        // 9.3 gives (int)0.5, which is 0.
        int moveX = (int)(this.activity.lastSensorX - x);
        int moveY = (int)(this.activity.lastSensorY - y);
        int moveZ = (int)(this.activity.lastSensorZ - z);
        if ((moveX == 0) && (moveY == 0) && (moveZ == 0))
        {
          if ((moveX == 0) && (moveY == 0) && (moveZ == 0)) {
            this.activity.sensorMoved = false;
          }
        }
        else {
          this.activity.sensorMoved = true;
        }
        // Stored after the comparison so the next reading is compared against this one.
        this.activity.lastSensorX = x;
        this.activity.lastSensorY = y;
        this.activity.lastSensorZ = z;
	}

}
