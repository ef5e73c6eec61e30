package unnamed;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.av.activity.VideoChatActivity;

/** The call timeout: a call that has not connected is closed. */
public class CallTimeoutHandler extends Handler {
	final VideoChatActivity activity;

	public CallTimeoutHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The call did not connect in time: it is closed and the screen ends.
		if (activity.isConnected || activity.isFinishing() || activity.videoController == null)
			return;
		Toast.makeText(activity, R.string.VideoChatOpenFailed, Toast.LENGTH_SHORT).show();
		activity.videoController.closeVideo(activity.uin, 2);
		activity.cancelCallSound();
		activity.finish();
	}
}
