/*
 * Finishes setting up the video chat screen: it marks the screen initialized, starts the call, and
 * builds the views. It then pauses the call, hides the video, and places the views at the stored
 * position.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.tencent.video.VideoConstants;
import com.tencent.video.activity.VideoChatActivity;

public class InitUiRunnable implements Runnable {
	public InitUiRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.initialized = true;
		activity.startCall();
        activity.updateSwitchView();
        activity.initViews();
        activity.pauseCall();
        activity.setVideoVisible(false);
        activity.setViewPosition(false, true, VideoChatActivity.getCurrentPosition(activity));
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.root_panel);
        root.setOnClickListener(VideoChatActivity.getRootClickListener(activity));
        
        // If the background flag is set and an extra UI exists, that UI is deactivated and request
        // 42 is sent.
        if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND && activity.extraUi != null) {
            activity.extraUi.active = false;
            activity.sendRequest(42);
        }
	}
	
	final VideoChatActivity activity;
}
