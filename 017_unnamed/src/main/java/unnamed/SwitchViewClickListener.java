/*
 * Swaps the local and remote views when clicked, then sets the muting, video and preview flags to
 * match the new layout, based on which sides have video enabled. Afterward it refreshes the state
 * and the switch view.
 */
package unnamed;

import android.view.View;

import com.tencent.video.activity.VideoChatActivity;

public class SwitchViewClickListener implements View.OnClickListener {
	public SwitchViewClickListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // Not yet swapped: the swap starts from the local, remote order. Preview visibility
        // follows remote video, hidden when it is on and shown when it is off.
        if (activity.swapped == false) {
            VideoChatActivity.swapViews(activity, VideoChatActivity.getLocalView(activity), VideoChatActivity.getRemoteView(activity));
            if (activity.remoteEnabled) {
                if (activity.localVideoEnabled) {
                    activity.setMuted(false);
                    VideoChatActivity.setRemoteVideo(activity, true);
                    VideoChatActivity.setLocalVideo(activity, false);
                } else {
                    VideoChatActivity.setRemoteVideo(activity, false);
                    activity.setMuted(true);
                }
                VideoChatActivity.setPreviewVisible(activity, false);
            } else {
                if (activity.localVideoEnabled) {
                    VideoChatActivity.setRemoteVideo(activity, true);
                    VideoChatActivity.setLocalVideo(activity, false);
                } else {
                    VideoChatActivity.setRemoteVideo(activity, false);
                    activity.setMuted(true);
                }
                VideoChatActivity.setPreviewVisible(activity, true);
            }
        } else {
            // Swapping back reverses the argument order. With remote video on but local video off,
            // only the views move and no flags change.
            VideoChatActivity.swapViews(activity, VideoChatActivity.getRemoteView(activity), VideoChatActivity.getLocalView(activity));
            if (activity.remoteEnabled) {
                if (activity.localVideoEnabled) {
                    VideoChatActivity.setLocalPreview(activity, false);
                    activity.setMuted(true);
                    VideoChatActivity.setLocalVideo(activity, true);
                }
            } else {
                if (activity.localVideoEnabled) {
                    VideoChatActivity.setPreviewVisible(activity, false);
                    VideoChatActivity.setLocalVideo(activity, true);
                    VideoChatActivity.setLocalPreview(activity, true);
                } else {
                    activity.setMuted(false);
                    VideoChatActivity.setPreviewVisible(activity, false);
                    VideoChatActivity.setLocalPreview(activity, true);
                }
            }
        }
        // The toggle comes after the branches so that every check above reads the layout as it was
        // before this click.
        activity.swapped = activity.swapped == false;
        activity.getPeerUin();
        activity.refreshState();
        activity.updateSwitchView();
	}
	
	final VideoChatActivity activity;
}
