/*
 * Handler that, on any message, toggles the extra UI's controls only when extraUi exists, its
 * controls are visible and video is not active.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

@SuppressLint("HandlerLeak")
public class ExtraUiHandler extends Handler {

    final VideoChatActivity activity;

    public ExtraUiHandler(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (activity.extraUi != null && activity.extraUi.isControlsVisible() && !activity.videoActive)
            activity.extraUi.toggleControls();
    }

}
