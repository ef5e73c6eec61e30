/*
 * Refreshes the video chat activity's view layout for every message, whatever its code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

/** Refreshes the screen's overlay icons when asked. */
public class UpdateHandler extends Handler {
	final VideoChatActivity activity;

	/**
	 * No looper is given, so messages are handled on the looper of the thread that builds this
	 * handler.
	 */
	public UpdateHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshViewLayout();
	}
}
