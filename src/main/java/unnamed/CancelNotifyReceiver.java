package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.video.activity.VideoRequestNotifyActivity;

/**
 * The caller withdrew the video request ("tencent.notify.cancel.videorequest"): it no longer
 * waits, and its screen stops ringing and closes.
 */
public class CancelNotifyReceiver extends BroadcastReceiver {
	final VideoRequestNotifyActivity activity;

	public CancelNotifyReceiver(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.activity.videoController != null && this.activity.senderUin != null) {
			this.activity.videoController.ignoreRequest(Long.parseLong(this.activity.senderUin));
		}
		this.activity.stopRinging();
	}
}
