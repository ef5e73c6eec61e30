package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** The controller stops sending video while the screen is away. */
public class StopVideoRunnable implements Runnable {
	final VideoChatActivity activity;

	public StopVideoRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoController != null)
			activity.videoController.sendVideoEvent("Video_Stop");
	}
}
