package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** The controller resumes the video: the engine is told and the local view redrawn. */
public class ResumeVideoRunnable implements Runnable {
	final VideoChatActivity activity;

	public ResumeVideoRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoController != null)
			activity.videoController.sendVideoEvent("Video_Resume");
		if (activity.localRender != null)
			activity.localRender.requestRender();
	}
}
