/*
 * Formats the fixed second count once and sends the same text to the call screen and to the
 * notification.
 */
package unnamed;

import com.tencent.av.activity.VideoChattingUI;
import com.tencent.av.activity.VideoChatActivity;

/** Shows the call time (in seconds) on the screen and in the notification. */
public class TimeStateRunnable implements Runnable {
	final VideoChatActivity activity;
	final long secondCount;
	final int textColor;

	public TimeStateRunnable(VideoChatActivity activity, long secondCount, int textColor) {
		this.activity = activity;
		this.secondCount = secondCount;
		this.textColor = textColor;
	}

	@Override
	public void run() {
		String text = VideoChattingUI.videoTime((int) secondCount);
		if (activity.chatUi != null)
			activity.chatUi.onTextChanged(text);
		// The notification text is updated even when chatUi is null.
		activity.updateNotificationText(text);
	}
}
