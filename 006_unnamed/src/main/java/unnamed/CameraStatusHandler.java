/*
 * Handler that, on any message, makes the activity's tip text view visible. It then either cancels
 * the pending hide task or sets the tip text from the activity's video state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class CameraStatusHandler extends Handler {

    final VideoChatActivity activity;

    public CameraStatusHandler(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        TextView tipView = (TextView) activity.findViewById(2131297859);
        tipView.setVisibility(View.VISIBLE);
        activity.tipVisible = true;
        // Here the tip stays shown and the pending hideTask is cancelled and cleared; hideTask
        // must be non-null on this path.
        if (activity.tipCancelled || !activity.localViewMaximized) {
            activity.hideTask.cancel();
            activity.hideTask = null;
            return;
        }
        QLog.d("VideoChatActivity", 2, "ScCameraHandler");
        // Active video picks the first string resource, otherwise the second.
        tipView.setText(activity.videoActive ? 2131493129 : 2131493118);
    }


}
