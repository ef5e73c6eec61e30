/*
 * Switches the activity into sensor mode. It dismisses an open popup and marks video active, shows
 * the audio layout and maximizes the local view if needed. It then hides the two video views and
 * registers new proximity and motion listeners. ResetViewTask undoes the registration.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.opengl.QQGlView;

public class SensorSetupTask implements Runnable {

    final VideoChatActivity activity;

    public SensorSetupTask(VideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (VideoChatActivity._access$800(activity))
            activity.dismissPopup();
        activity.videoActive = true;
        activity.extraUi.showAudioLayout();
        // _access$900 is given the animation first and the icon second when maximizing;
        // ViewClickListener2 swaps them to minimize.
        if (!activity.localViewMaximized) {
            VideoChatActivity._access$900(activity, activity.fadeAnimation, activity.speakerOnIcon);
            activity.localViewMaximized = true;
        }
        RelativeLayout layout = (RelativeLayout) activity.findViewById(2131297861);
        // Click listeners are cleared along with hiding so the hidden views ignore taps.
        layout.setOnClickListener(null);
        layout.setVisibility(View.GONE);
        QQGlView glView = (QQGlView) activity.findViewById(2131297855);
        glView.setOnClickListener(null);
        glView.setVisibility(View.GONE);
        activity.setHintVisible(true);
        activity.sensorsActive = true;
        // Fresh listener objects are stored on the activity so ResetViewTask can unregister
        // exactly these instances.
        activity.motionListener = new MotionSensorListener(activity);
        activity.proximityListener = new ProximitySensorListener(activity);
        activity.sensorManager.registerListener(activity.proximityListener, activity.proximitySensor, 3);
        activity.sensorManager.registerListener(activity.motionListener, activity.motionSensor, 3);
    }
}
