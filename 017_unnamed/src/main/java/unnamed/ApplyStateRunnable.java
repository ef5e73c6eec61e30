/*
 * Turns video on or off for the remote or the local side, which side being chosen by the
 * activity's swapped flag, and then calls getPeerUin, ignoring what it returns.
 */
package unnamed;

import com.tencent.video.activity.VideoChatActivity;

public class ApplyStateRunnable implements Runnable {
	public ApplyStateRunnable(VideoChatActivity activity, boolean isVideo) {
		this.activity = activity;
		this.isVideo = isVideo;
	}
	
	@Override
	public void run() {
		if (activity.swapped) {
			VideoChatActivity.setRemoteVideo(activity, isVideo);
		} else {
			VideoChatActivity.setLocalVideo(activity, isVideo);
		}

		activity.getPeerUin();
	}
	
	final VideoChatActivity activity;
	final boolean isVideo;
}
