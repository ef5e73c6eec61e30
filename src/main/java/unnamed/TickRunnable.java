package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** The call clock: shows the elapsed time each second. */
public class TickRunnable implements Runnable {
	final VideoChatActivity activity;

	public TickRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Every second while the call runs, the elapsed time is shown.
		if (activity.chatUi != null)
			activity.chatUi.onTextChanged(activity.getChatTimeText());
		activity.tickHandler.postDelayed(this, 1000L);
	}
}
