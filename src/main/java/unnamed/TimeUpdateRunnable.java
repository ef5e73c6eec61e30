package unnamed;

import com.tencent.av.activity.VideoChattingUI;

/** The in-call clock: each second the time is counted and shown. */
public class TimeUpdateRunnable implements Runnable {
	final VideoChattingUI ui;

	public TimeUpdateRunnable(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		if (!ui.timerRunning)
			return;
		ui.elapsedSeconds++;
		ui.onTextChanged(VideoChattingUI.videoTime(ui.elapsedSeconds));
		ui.timeHandler.postDelayed(this, 1000L);
	}
}
