package unnamed;

import com.tencent.av.activity.NotifyVideoRequestActivity;

import java.util.TimerTask;

/** The video request was not answered in time: its screen shows the timeout. */
public class TimeoutTask extends TimerTask {
	final NotifyVideoRequestActivity activity;

	public TimeoutTask(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleTimeout();
	}
}
