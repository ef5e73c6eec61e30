/*
 * Timer task that tells the video request activity its request timed out; it runs on the timer's
 * own thread, not the UI thread.
 */
package unnamed;

import com.tencent.video.activity.NotifyVideoRequestActivity;

import java.util.TimerTask;

public class RequestTimeoutTask extends TimerTask {
	public RequestTimeoutTask(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		NotifyVideoRequestActivity.onRequestTimeout(activity);
	}
	
	final NotifyVideoRequestActivity activity;
}
