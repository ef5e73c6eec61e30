package unnamed;

import com.tencent.av.activity.VideoChatActivity;

/** Shows or hides the panel that stands for the peer while no video comes from it. */
public class RemoteNoVideoRunnable implements Runnable {
	final VideoChatActivity activity;
	final boolean show;

	public RemoteNoVideoRunnable(VideoChatActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void run() {
		VideoChatActivity.access$200(activity, show);
	}
}
