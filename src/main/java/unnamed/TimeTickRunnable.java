/*
 * Passes the activity's call-time text to its chat UI whenever it is run.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Shows the call time. */
public class TimeTickRunnable implements Runnable {
	final VideoChatActivity activity;

	public TimeTickRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Before the chat UI exists, this tick does nothing.
		if (activity.chatUi != null)
			activity.chatUi.onTextChanged(activity.getChatTimeText());
	}
}
