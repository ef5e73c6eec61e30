package unnamed;

import java.util.TimerTask;

import com.tencent.av.activity.VideoChatActivity;

/** Hides the call controls 5 s after they were shown. */
public class HintTimerTask extends TimerTask {
	final VideoChatActivity activity;

	public HintTimerTask(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The controls hide by themselves a while after they were shown.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.chatUi != null && activity.chatUi.isControlsVisible())
					activity.chatUi.toggleControls();
			}
		});
	}
}
