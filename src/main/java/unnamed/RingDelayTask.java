package unnamed;

import com.tencent.av.activity.NotifyVideoRequestActivity;

import java.util.TimerTask;

/** A moment after the request screen opens, it rings and vibrates as the settings allow. */
public class RingDelayTask extends TimerTask {
	final NotifyVideoRequestActivity activity;

	public RingDelayTask(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.alertIfAllowed();
	}
}
