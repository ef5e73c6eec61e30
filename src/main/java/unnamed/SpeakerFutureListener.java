package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;
import com.tencent.av.thread.Future;
import com.tencent.av.thread.FutureListener;

/** The video was paused or resumed: the buttons that did it can be pressed again. */
public class SpeakerFutureListener implements FutureListener<Boolean> {
	final VideoChattingUI ui;

	public SpeakerFutureListener(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onComplete(Future<Boolean> future) {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (ui.leftButton != null)
					ui.leftButton.setEnabled(true);
				if (ui.speakerButton != null)
					ui.speakerButton.setEnabled(true);
			}
		});
	}
}
