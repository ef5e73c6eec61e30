package unnamed;

import com.tencent.av.VideoController$VideoRequestPara;
import com.tencent.av.activity.NotifyVideoRequestActivity;

/**
 * On the UI thread, once a video request timed out: the answer buttons give way to the cancel
 * button, the tip tells of the timeout, and the request is marked timed out so that reopening it
 * from the notification shows the same.
 */
public class TimeoutRunnable implements Runnable {
	final NotifyVideoRequestActivity activity;

	public TimeoutRunnable(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoController != null) {
			VideoController$VideoRequestPara request = activity.videoController.getVideoRequestParam(activity.senderUinString);
			if (request != null)
				request.timedOut = true;
		}
		activity.setButtonsVisible(false);
		if (activity.tipText != null)
			activity.tipText.setText(com.tencent.mobileqq.R.string.video_request_timeout);
	}
}
