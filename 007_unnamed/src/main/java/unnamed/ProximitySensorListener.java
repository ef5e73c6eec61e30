/*
 * Reacts to the proximity sensor. When the reading reaches the sensor's maximum range, it restores
 * the speaker, brightens the screen and hides the proximity mask. When the reading is lower and
 * MotionSensorListener reports movement, it turns the speaker off, dims the screen and shows the
 * mask. The speakerTurnedOff flag means the speaker is turned back on only when this listener
 * turned it off.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.utils.UITools;
import com.tencent.qphone.base.util.QLog;

public class ProximitySensorListener
  implements SensorEventListener
{
	final VideoChatActivity activity;
	
	public ProximitySensorListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  public void onSensorChanged(SensorEvent event)
  {
    this.activity.proximityValue = event.values[0];
    
    // A reading equal to the maximum range counts as far.
    if (this.activity.proximityValue >= this.activity.proximitySensor.getMaximumRange()) {
      if (this.activity.speakerTurnedOff) {
        this.activity.setSpeakerOn(true);
        this.activity.speakerTurnedOff = false;
        
        if (this.activity.notifier != null) {
          // Keeps the notifier's speaker button in step with the restored speaker.
          this.activity.notifier.selectButton(2131297678);
        }
        QLog.d("VideoChatActivity", 2, "turnScreenOn setSpeakerOn");
      }
      // Falls back to the activity itself as the screen context.
      if (this.activity.screenContext == null) {
        this.activity.screenContext = activity;
      }
      UITools.setScreenBright(this.activity.screenContext, true);
      if (this.activity.proximityMask != null) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.proximityMask.setVisibility(8);
      }
    }
    // something is near and the phone is moving: switch the speaker and the screen off
    else if ((this.activity.proximityValue < this.activity.proximitySensor.getMaximumRange()) && (this.activity.sensorMoved)) {
      if (this.activity.audioManager.isSpeakerphoneOn()) {
        this.activity.setSpeakerOn(false);
        this.activity.speakerTurnedOff = true;
        if (this.activity.notifier != null) {
          this.activity.notifier.deselectButton(2131297678);
        }
        QLog.d("VideoChatActivity", 2, "turnScreenOn setSpeakerOff");
      }
      UITools.setScreenBright(this.activity.screenContext, false);
      if (this.activity.proximityMask != null)
        this.activity.proximityMask.setVisibility(0);
    }
  }
}
