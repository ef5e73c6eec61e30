/*
 * Runs on the timer's thread. It does nothing once the activity reference is empty, and otherwise
 * posts the check to the UI thread.
 */
package unnamed;

import java.util.TimerTask;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;

/** The in-call controls hide by themselves 3 s after they were shown. */
public class HideControlsTask extends TimerTask {
	final VideoChattingUI ui;

	public HideControlsTask(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The controls are toggled only while the panel is showing, so a panel that is
				// already hidden is not opened again.
				if (ui.panelVisible)
					ui.toggleControls();
			}
		});
	}
}
