package unnamed;

import com.tencent.video.activity.VideoRequestNotifyActivity;

import java.util.TimerTask;

/** The video request went unanswered for its whole time: it no longer waits, and its screen stops ringing and closes. */
public class RingTimeoutTask extends TimerTask {
	final VideoRequestNotifyActivity activity;

	public RingTimeoutTask(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.videoController != null) {
			this.activity.videoController.ignoreRequest(Long.parseLong(this.activity.senderUin));
		}
		this.activity.stopRinging();
	}
}
