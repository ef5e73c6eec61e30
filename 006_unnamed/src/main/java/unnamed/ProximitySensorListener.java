/*
 * Reacts to proximity sensor readings during a call by switching the speakerphone and changing the
 * window brightness. It is registered by SensorSetupTask and unregistered by ResetViewTask.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.WindowManager;

import com.tencent.av.activity.VideoChatActivity;

public class ProximitySensorListener implements SensorEventListener {

    final VideoChatActivity activity;

    ProximitySensorListener(VideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorevent) {
        // The first sensor value is stored on the activity as lightLevel.
        activity.lightLevel = sensorevent.values[0];
        // A reading at or above the sensor's maximum range is the far case: speaker on, full
        // brightness and bit 0x200000 added to the window flags.
        if (activity.lightLevel >= activity.proximitySensor.getMaximumRange()) {
            // The speaker is switched only when automatic speaker is enabled and no wired headset
            // is plugged in.
            if (!activity.audioManager.isWiredHeadsetOn() && activity.autoSpeaker) {
                activity.audioManager.setSpeakerphoneOn(true);
                activity.extraUi.onSpeakerphoneOn();
            }
            android.view.WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.flags = 128 | attributes.flags;
            attributes.screenBrightness = 1F;
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().addFlags(0x200000);
        } else if (activity.lightLevel < activity.proximitySensor.getMaximumRange() && activity.proximityActive) {
            if (!activity.audioManager.isWiredHeadsetOn() && activity.autoSpeaker) {
                activity.audioManager.setSpeakerphoneOn(false);
                activity.extraUi.onSpeakerphoneOff();
            }
            android.view.WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.flags = 128 | attributes.flags;
            attributes.screenBrightness = 0.1F;
            activity.getWindow().setAttributes(attributes);
            return;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
