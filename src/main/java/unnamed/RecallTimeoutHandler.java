package unnamed;

import android.os.Handler;
import android.os.Message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.av.activity.VideoChatActivity;

/** The reconnect timeout: a call whose network has not come back is closed. */
public class RecallTimeoutHandler extends Handler {
	final VideoChatActivity activity;

	public RecallTimeoutHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The network did not come back in time: the call is closed and the screen ends.
		if (activity.isFinishing() || activity.videoController == null)
			return;
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected())
			return;
		activity.videoController.closeVideo(activity.uin, 3);
		activity.finish();
	}
}
