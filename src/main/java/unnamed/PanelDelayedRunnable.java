package unnamed;

import com.syteria.activities.FeedActionPanelActivity;

/**
 * Runs 200 ms after the panel screen is created, once its window has focus: puts the cursor in the
 * panel's input box and brings up the soft keyboard.
 */
public class PanelDelayedRunnable implements Runnable {
	final FeedActionPanelActivity activity;

	public PanelDelayedRunnable(FeedActionPanelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.emoEditPanel != null) {
			this.activity.emoEditPanel.requestInputFocus();
		}
	}
}
