package unnamed;

import android.view.View;

import com.tencent.av.VideoController$VideoRequestPara;
import com.tencent.av.activity.NotifyVideoRequestLockActivity;

/**
 * On the UI thread, once the lock-screen video request timed out: the request is marked timed
 * out (so that reopening it from the notification shows the same), the slider and the answer
 * buttons go and the state line tells of the timeout.
 */
public class TimeoutDismissRunnable implements Runnable {
	final NotifyVideoRequestLockActivity activity;

	public TimeoutDismissRunnable(NotifyVideoRequestLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoController != null) {
			VideoController$VideoRequestPara request = activity.videoController.getVideoRequestParam(activity.buddyUin);
			if (request != null)
				request.timedOut = true;
		}
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
			activity.acceptButton.setVisibility(View.GONE);
			activity.rejectButton.setVisibility(View.GONE);
		}
		if (activity.subtitleText != null)
			activity.subtitleText.setText(com.tencent.mobileqq.R.string.video_request_timeout);
	}
}
