package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Puts the message box beside the small view again once the layout has settled, then runs what follows. */
public class UiRunnable implements Runnable {
	final VideoChatActivity activity;
	final Runnable next;

	public UiRunnable(VideoChatActivity activity, Runnable next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void run() {
		activity.refreshSmallViewPosition();
		if (next != null)
			next.run();
	}
}
