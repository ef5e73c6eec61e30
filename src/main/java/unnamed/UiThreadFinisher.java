package unnamed;

import com.tencent.video.activity.VideoRequestNotifyActivity;

/** Closes the request screen on the UI thread (its ring may stop on the timer's thread). */
public class UiThreadFinisher implements Runnable {
	final VideoRequestNotifyActivity activity;

	public UiThreadFinisher(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
