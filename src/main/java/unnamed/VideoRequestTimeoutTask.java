package unnamed;

import com.tencent.av.activity.NotifyVideoRequestLockActivity;

import java.util.TimerTask;

/** The lock-screen video request was not answered in time: its screen shows the timeout. */
public class VideoRequestTimeoutTask extends TimerTask {
	final NotifyVideoRequestLockActivity activity;

	public VideoRequestTimeoutTask(NotifyVideoRequestLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NotifyVideoRequestLockActivity.callDismissRequest(activity);
	}
}
