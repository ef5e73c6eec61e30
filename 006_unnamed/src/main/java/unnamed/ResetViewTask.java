/*
 * Returns the video screen to its normal layout and stops sensor listening. It sets viewState to 3
 * and shows the video views with their click listeners. It styles the tip text and unregisters and
 * clears both sensor listeners set up by SensorSetupTask.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.opengl.QQGlView;

public class ResetViewTask implements Runnable {

    final VideoChatActivity activity;
    boolean showHint;

    public ResetViewTask(VideoChatActivity activity, boolean showHint) {
        this.activity = activity;
        this.showHint = showHint;
    }

    public void run() {
        activity.viewState = 3;
        // viewState is written first because updateVideoLayout reads it.
        activity.updateVideoLayout(false, true, activity.viewState);
        ((RelativeLayout) activity.findViewById(2131297861)).setVisibility(View.VISIBLE);
        QQGlView qqglview = (QQGlView) activity.findViewById(2131297855);
        qqglview.setVisibility(View.VISIBLE);
        // The GL view and its container share the click listener from _access$1900.
        qqglview.setOnClickListener(VideoChatActivity._access$1900(activity));
        RelativeLayout container = (RelativeLayout) activity.findViewById(2131297856);
        container.setOnClickListener(VideoChatActivity._access$1900(activity));
        TextView textview = (TextView) activity.findViewById(2131297859);
        textview.setTextSize(17F);
        textview.setTextColor(Color.rgb(255, 255, 255));
        // Without a hint the tip shows a fixed string; with one, showTip(true) handles it.
        if (!showHint) {
            textview.setText(activity.getApplicationContext().getString(2131493122));
        } else {
            activity.showTip(true);
        }
        activity.extraUi.showVideoLayout();
        VideoChatActivity._access$100(activity, false);
        // _access$300(true) runs only when local video is off and sensors are inactive.
        if (!activity.localVideoEnabled && !activity.sensorsActive) {
            VideoChatActivity._access$300(activity, true);
        }
        // Each listener is unregistered before its field is nulled, so a later setup starts from
        // nothing.
        if (activity.proximityListener != null) {
            activity.sensorManager.unregisterListener(activity.proximityListener);
            activity.proximityListener = null;
        }
        if (activity.motionListener != null) {
            activity.sensorManager.unregisterListener(activity.motionListener);
            activity.motionListener = null;
        }
    }

}
