package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** The controller pauses the video: the local frames are dropped and the engine is told. */
public class PauseVideoRunnable implements Runnable {
	final VideoChatActivity activity;

	public PauseVideoRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// No frames are kept for a paused video.
		if (activity.localRender != null)
			activity.localRender.flushQueueAll();
		if (activity.videoController != null)
			activity.videoController.sendVideoEvent("Video_Pause");
	}
}
