package unnamed;

import java.util.TimerTask;

import com.tencent.av.activity.VideoChatActivity;

/** 30 s after the network went: the screen's handler checks whether it came back. */
public class RecallTimeoutTask extends TimerTask {
	final VideoChatActivity activity;

	public RecallTimeoutTask(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recallTimeoutHandler.sendEmptyMessage(0);
	}
}
