package unnamed;

import com.tencent.av.activity.StartVideoChatUI;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.mobileqq.R;

/**
 * The start screen's repeating work: kind 0 keeps the call notification fresh each second while
 * the screen is in the background, kind 1 tells that the peer is still being called.
 */
public class StartTickRunnable implements Runnable {
	final StartVideoChatUI ui;
	final int kind;

	public StartTickRunnable(StartVideoChatUI ui, int kind) {
		this.ui = ui;
		this.kind = kind;
	}

	@Override
	public void run() {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null)
			return;
		if (kind == 0) {
			activity.refreshNotification();
			if (ui.delayHandler != null)
				ui.delayHandler.postDelayed(this, 1000L);
		} else if (ui.statusText != null) {
			ui.statusText.setText(R.string.qav_start_waiting);
		}
	}
}
