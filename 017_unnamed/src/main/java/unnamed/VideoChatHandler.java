/*
 * Handler that refreshes the extra UI on any message, but only while monitoring is enabled and an
 * extra UI exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.video.activity.VideoChatActivity;

public class VideoChatHandler extends Handler {
	public VideoChatHandler(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.monitorEnabled && activity.extraUi != null)
			activity.extraUi.refresh();
	}
	
	final VideoChatActivity activity;
}
