package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Refreshes the view layout a few times in a row. */
public class DelayRefreshRunnable implements Runnable {
	final VideoChatActivity activity;

	public DelayRefreshRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A few refreshes 25 ms apart, while the views settle after a change.
		activity.refreshCount++;
		activity.refreshViewLayout();
		if (activity.refreshCount < 4 && activity.delayHandler != null)
			activity.delayHandler.postDelayed(this, 25L);
	}
}
