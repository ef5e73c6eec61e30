package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.VideoConstants;
import com.tencent.av.activity.VideoChatActivity;

/** Refreshes the call notification each time the refresh timer fires. */
public class RefreshHandler extends Handler {
	final VideoChatActivity activity;

	public RefreshHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// While the call runs in the background its notification shows the time.
		if (VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND && activity.notification != null)
			activity.updateNotificationText(activity.getChatTimeText());
	}
}
