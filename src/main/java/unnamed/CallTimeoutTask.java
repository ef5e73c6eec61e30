package unnamed;

import java.util.TimerTask;

import com.tencent.av.activity.VideoChatActivity;

/** 30 s after the call was accepted: the screen's handler checks whether it connected. */
public class CallTimeoutTask extends TimerTask {
	final VideoChatActivity activity;

	public CallTimeoutTask(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callTimeoutHandler.sendEmptyMessage(0);
	}
}
