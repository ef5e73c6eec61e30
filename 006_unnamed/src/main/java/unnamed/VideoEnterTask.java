/*
 * Sets up the video screen on entry. It marks the activity resumed and builds views, controls,
 * buttons and listeners before laying out video. It then wires touch and click handling on the
 * local view container and runs the remaining entry hooks.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.tencent.av.VideoConstants;
import com.tencent.av.activity.VideoChatActivity;

public class VideoEnterTask implements Runnable {

    final VideoChatActivity activity;

    public VideoEnterTask(VideoChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resumed = true;
        activity.initViews();
        activity.updateControls();
        activity.initButtons();
        activity.initListeners();
        VideoChatActivity._access$1000(activity);
        // Layout runs after the init calls so the views it updates exist.
        activity.updateVideoLayout(false, true, activity.viewState);
        RelativeLayout layout = (RelativeLayout) activity.findViewById(2131297861);
        layout.setOnTouchListener(VideoChatActivity._access$1100(activity));
        layout.setOnClickListener(VideoChatActivity._access$1200(activity));
        // With background running enabled, unpauses extraUi and sends UI message 42.
        if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND && activity.extraUi != null) {
            activity.extraUi.paused = false;
            activity.sendUiMessage(42);
        }
        if (VideoChatActivity._access$1300(activity)) {
            VideoChatActivity._access$1400(activity);
        }
        VideoChatActivity._access$1500(activity);
        activity.onVideoEntered();
        // The event is reported only when extraUi exists, though chatController is what is called.
        if (activity.extraUi != null)
            activity.chatController.reportEvent("Video_Enter");
    }
}
