package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** The call is connected: the in-call screen shows, the clock starts and the chat messages are bound. */
public class UiChangedRunnable implements Runnable {
	final VideoChatActivity activity;

	public UiChangedRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The peer answered: the call is connected and the in-call screen replaces the start one.
		if (activity.isConnected)
			return;
		activity.isConnected = true;
		if (activity.callTimeoutTimer != null) {
			activity.callTimeoutTimer.cancel();
			activity.callTimeoutTimer = null;
		}
		activity.cancelCallSound();
		activity.startTime = System.currentTimeMillis();
		activity.showChattingUi();
		activity.tickHandler.postDelayed(activity.tickRunnable, 1000L);
		VideoChatActivity.access$1500(activity);
		if (VideoChatActivity.access$1300(activity))
			VideoChatActivity.access$1400(activity);
	}
}
